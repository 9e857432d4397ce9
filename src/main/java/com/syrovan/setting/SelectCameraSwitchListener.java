/*
 * Switch-button route to SelectCamera with request code 30. A RESULT_OK return reloads the push
 * settings and refreshes the camera count.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

final class SelectCameraSwitchListener implements View.OnClickListener
{
	final SettingActivity activity;

	SelectCameraSwitchListener( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(View v)
	{
		Intent intentSltCam = new Intent();
        intentSltCam.setClass(activity, SelectCamera.class);
        activity.startActivityForResult(intentSltCam, 30);  

	}
}
