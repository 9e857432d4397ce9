package com.syrovan.patrol;

/**
 * One row of the GetVcaAnalytics reply; the counts are trimmed before parsing.
 */
public final class VcaAnalytic {
	/**
	 * Date as sent by the server, not trimmed.
	 */
	public String dtime;    // 日期
	public int    inValue;  // 进入人数  
	public int    outValue; // 离开人数
}
