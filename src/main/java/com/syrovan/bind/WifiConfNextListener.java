/*
 * Handles "next" on the Wi-Fi setup screen. With no current network name it shows a toast and
 * closes the screen. If a password is required but empty, it asks for one and stays. Otherwise it
 * saves the network name, password and no-password choice to preferences, then opens
 * BindByAudioActivity with a "wifiInfo" text built from them.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syrovan.utility.PrefsHelper;

final class WifiConfNextListener implements View.OnClickListener {
	final WifiConfActivity activity;
	
	WifiConfNextListener(WifiConfActivity activity) {
		this.activity = activity;
	}
	public final void onClick(View view) {
		if (TextUtils.isEmpty(activity.currentwifi.getText())) {
			//未连接WiFi时提示并关闭页面
			Toast.makeText(activity, "未连接WiFi", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (!activity.nopass.isChecked() &&
				TextUtils.isEmpty(activity.pass.getText())) {
			Toast.makeText(activity, "请输入WiFi密码", Toast.LENGTH_SHORT).show();
		} else {
			//保存ssid、密码及无密码选项
			PrefsHelper.putString("WifiConfActivity_ssid", activity.currentwifi.getText().toString());
			// The typed password is saved even when the no-password box is ticked; only the
			// "wifiInfo" text leaves it out.
			PrefsHelper.putString("WifiConfActivity_pwd", activity.pass.getText().toString());
			PrefsHelper.putBoolean("WifiConfActivity_no_pwd", activity.nopass.isChecked());
			
			// The text is wrapped in double quotes. For the network "home" with the password
			// "abc", it is a quote, then S:home, a newline, P:abc, a newline and a closing quote.
			// With no-password ticked, the P: line is empty.
			String wifiInfo = "\"S:" + activity.currentwifi.getText() + 
					"\nP:" + (activity.nopass.isChecked() ? "" : activity.pass.getText()) + "\n\"";
			
			activity.startActivity(new Intent(activity, BindByAudioActivity.class).putExtra("wifiInfo", wifiInfo));
			activity.finish();
		}
	}
}
