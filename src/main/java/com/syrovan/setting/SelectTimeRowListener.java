/*
 * Opens SelectAlarmTime with request code 40. On RESULT_OK, SettingActivity reloads the push
 * settings and redraws the start-to-end time summary.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

final class SelectTimeRowListener implements View.OnClickListener
{
	final SettingActivity activity;

	SelectTimeRowListener( SettingActivity activity)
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
