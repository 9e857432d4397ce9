/*
 * One row of the patrol count statistics built by getPatrolAnalytics.
 */
package com.syrovan.patrol;

public final class PatrolAnalytic {
	public String patrolTypeId; // 巡视名称ID
	public String patrolName;   // 巡视名称
	public int    patrolCount;  // 巡视次数
}
