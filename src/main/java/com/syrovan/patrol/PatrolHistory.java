/*
 * One patrol record row, filled field by field by getPatrolHistory.
 */
package com.syrovan.patrol;

public final class PatrolHistory {
	public String id;
	public String groupName;
	public String deviceName;
	public String imageUrl;
	public String patrolTypes;
	public String dtime; // 巡视时间
}
