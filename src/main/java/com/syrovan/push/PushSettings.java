/*
 * Holds one process-wide set of push parameters and turns them into an HMDefines.DeviceToken for
 * the server. HMPushManager calls reset and then the setters. buildDeviceToken adds the session's
 * server address, port and user name plus the selected sound name. It then signs the fields with
 * an MD5 key, which it also keeps in the key field.
 */
package com.syrovan.push;

import android.util.Log;

import com.syrovan.api.HMDefines;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.setting.PushSoundPlayer;

/**
 * 推送设置
 */
public final class PushSettings {

	private static PushSettings pushSettings;

	/**
	 * Only the value 1 counts as for-all; buildDeviceToken maps any other value to 0.
	 */
	private int forAll = 1;
	private boolean enabled = true;
	private String startTime = "2014-01-01T00:00:00";
	private String endTime = "2014-12-31T23:59:59";
	private String key = "";
	private String sn = "";
	private String deviceToken = "";

	private PushSettings() {

	}

	public static PushSettings getInstance() {
		if (pushSettings == null) {
			pushSettings = new PushSettings();
		}

		return pushSettings;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * Only forAll is restored here; every other field keeps its last value until a setter changes
	 * it.
	 */
	public void reset() {
		this.forAll = 1;
	}

	/**
	 * 生成数据结构
	 */
	public HMDefines.DeviceToken buildDeviceToken() {
		HMDefines.DeviceToken token = new HMDefines.DeviceToken();

		// This one fixed value goes both into token.timestamp and into the signed string, so the
		// two always agree.
		String timestamp = "201211261423";

		token.serverAddr = SdkEngine.getInstance().getSession().webServiceAddress;
		token.serverPort = SdkEngine.getInstance().getSession().webServicePort;
		token.userName = SdkEngine.getInstance().getSession().loginServerInfo.user;
		token.deviceType = 6;
		token.deviceToken = this.deviceToken;
		token.forAll = this.forAll == 1 ? 1 : 0;
		token.status = this.enabled ? 1 : 0;
		token.timestamp = timestamp;
		token.startTime = this.startTime;
		token.endTime = this.endTime;
		token.sn = this.sn;
		token.sound = PushSoundPlayer.getInstance().getSelectedName();

		// derivated info
		String pToken = token.deviceToken;

		// The key is the MD5 hex of user, token, status digit, for-all digit, timestamp and salt
		// joined with no separators. For example, user "u", token "t", enabled and for-all give
		// md5("ut11201211261423PUSH_SIGN_SALT").
		this.key = AppUtils.md5Hex(new StringBuilder()
				.append(SdkEngine.getInstance().getSession().loginServerInfo.user)
				.append(pToken).append(this.enabled ? 1 : 0)
				.append(this.forAll == 1 ? 1 : 0).append(timestamp)
				.append("PUSH_SIGN_SALT").toString().getBytes());

		token.key = this.key;

		// The key is replaced by *** in this log line, while the other fields are written in full.
		Log.e("see1000_push", token.serverAddr + "-"
				+ token.serverPort + "-" + token.userName + "-"
				+ token.deviceType + "-" + token.sn + "-" + "***" + "-"
				+ token.deviceToken + "-" + token.status + "-" + token.timestamp
				+ "-" + token.startTime + "-" + token.endTime + "-"
				+ token.sound);

		return token;
	}
}
