/*
 * Switch-button route to SelectAlarmTime with request code 40. A RESULT_OK return reloads the push
 * settings and refreshes the time range text.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

final class SelectTimeSwitchListener implements View.OnClickListener
{
	final SettingActivity activity;

	SelectTimeSwitchListener( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(View v)
	{
		Intent intentSltTime = new Intent();
        intentSltTime.setClass(activity, SelectAlarmTime.class);
        activity.startActivityForResult(intentSltTime, 40);  

	}
}
