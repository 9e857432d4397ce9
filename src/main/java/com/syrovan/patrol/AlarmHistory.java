/*
 * Mutable holder for one alarm record, with every field kept as a string.
 * PatrolWebService.getAlarmHistory creates one per row of the server reply and fills it through
 * the setters.
 */
package com.syrovan.patrol;

public final class AlarmHistory{
	private String imageUrl; // 报警截图
	private String content;  // 报警内容
	private String sn;       // 设备ID
	private String deviceName; // 设备名
	private String state;      // 报警状态
	/**
	 * Filled from the Dtime column with everything from the first dot onward removed, so
	 * fractional seconds never appear here.
	 */
	private String time;       // 报警时间
	
	private String id;         // 报警ID

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getSn() {
		return sn;
	}

	public final void setSn(String sn) {
		this.sn = sn;
	}

	public final String getDeviceName() {
		return deviceName;
	}

	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public final String getState() {
		return state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}
}
