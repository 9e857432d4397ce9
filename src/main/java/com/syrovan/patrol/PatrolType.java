/*
 * Patrol type id and name; PatrolWebService never sets selected, so it stays false.
 */
package com.syrovan.patrol;

public final class PatrolType {
	public String id;
	public String name;
	
	public boolean selected = false; // 是否选中
}
