/*
 * Lets the user pick a daily push time window with two HMTime widgets. onCreate attaches the save
 * and cancel listeners. It then loads "push_time_start" and "push_time_end" from "user_info" into
 * the widgets. The widget fields are package-visible so the listeners, which receive this
 * activity, can reach them.
 */
package com.syrovan.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.custom.HMTime;
import com.syrovan.utility.HMActivity;

public class SelectAlarmTime extends HMActivity {

	HMTime startTime = null;
	HMTime endTime = null;

	private TextView saveButton = null;
	private TextView cancelButton = null;

	/**
	 * 初始化消息处理器
	 */
	@Override
	public void setHandlers() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_alarm_time_activity);

		startTime = (HMTime) this.findViewById(R.id.time_setting_start);
		endTime = (HMTime) this.findViewById(R.id.time_setting_stop);

		saveButton = (TextView) this.findViewById(R.id.tv_setting_save);
		cancelButton = (TextView) this.findViewById(R.id.tv_setting_cancel);

		saveButton.setOnClickListener(new SelectAlarmTimeSaveListener(this));
		cancelButton.setOnClickListener(new SelectAlarmTimeCancelListener(this));

		// 读取参数
		SharedPreferences pref = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// When nothing was saved, the defaults 00:00 and 23:59 span the whole day.
		String start = pref.getString("push_time_start", "00:00");
		String stop = pref.getString("push_time_end", "23:59");

		// set to view
		startTime.setTime(start);
		endTime.setTime(stop);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
