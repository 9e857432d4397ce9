/*
 * Runs when the launch screen posts message 322. It loads the stored server configuration and
 * saved credentials from the user_info preferences into the SDK session, then chooses how to open
 * the login screen.
 */
package com.syrovan.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.syrovan.control.AppConfig;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class LaunchSettingsHandler extends Handler {
	final LauchActivity activity;

	LaunchSettingsHandler(LauchActivity lauchActivity) {
		activity = lauchActivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		//进入登录界面
		case 322:
			SharedPreferences sharedPreferences = activity
					.getSharedPreferences("user_info", Context.MODE_PRIVATE);
			sharedPreferences.getBoolean("isFirstIn", true);
			sharedPreferences.getInt("versionCode", 0);
			boolean appExited = sharedPreferences.getBoolean("isAppExit", true);
			// The stored platform address replaces configFileName before loadAppConfig runs, so
			// the config is read from the saved platform.
			AppConfig.configFileName = sharedPreferences.getString(
					"platform_address", AppConfig.configFileName);
			AppUtils.loadAppConfig(activity);
			// A missing key leaves the session field null, and that null is treated like an empty
			// user below.
			SdkEngine.getInstance().getSession().loginServerInfo.user = sharedPreferences
					.getString("user1", null);
			SdkEngine.getInstance().getSession().loginServerInfo.password = sharedPreferences
					.getString("pwd1", null);
			SdkEngine.getInstance().getSession().loginServerInfo.model = sharedPreferences
					.getString("model", null);
			SdkEngine.getInstance().getSession().loginServerInfo.version = sharedPreferences
					.getString("version_release", null);
			// goToLogin(true) only happens when a non-empty user1 is stored and isAppExit is
			// false. A missing isAppExit defaults to true, so the call then is goToLogin(false).
			if ((SdkEngine.getInstance().getSession().loginServerInfo.user == null)
					|| (SdkEngine.getInstance().getSession().loginServerInfo.user.equals(""))) {
				activity.goToLogin(false);
			}
			else if (appExited) {
				activity.goToLogin(false);
			} else {
				activity.goToLogin(true);
			}
		}
	}
}
