/*
 * Opens the SelectCamera screen with request code 30. On RESULT_OK, SettingActivity's default case
 * reloads the push settings and redraws the camera count summary.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

final class SelectCameraRowListener implements View.OnClickListener
{
	final SettingActivity activity;

	SelectCameraRowListener( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(View v)
	{
		/** 启动选择摄像头的Activity */
        Intent intentSltCam = new Intent();
        intentSltCam.setClass(activity, SelectCamera.class);
        activity.startActivityForResult(intentSltCam, 30);

	}
}
