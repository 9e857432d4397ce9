/*
 * One system message row, filled by getSystemMessages with fractional seconds cut from dtime.
 */
package com.syrovan.patrol;

public final class SystemMessage {
	public String msgId;
	public String msgContent;
	public String dtime;
}
