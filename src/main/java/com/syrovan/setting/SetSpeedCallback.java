/*
 * Callback that speedTurn calls on completion. It saves the control's current volume as the PTZ
 * speed through AppUtils, then toasts set_success.
 */
package com.syrovan.setting;

import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;
import com.syrovan.custom.Callback;

final class SetSpeedCallback implements Callback
{
	final SettingActivity activity;

	SetSpeedCallback( SettingActivity activity)
	{
		this.activity=activity;
	}


	@Override
	public final void onComplete()
	{
		AppUtils.savePtzSpeed(activity, activity.speedTurn.getVolume());
					
	    Toast.makeText(activity, R.string.set_success, Toast.LENGTH_SHORT).show();

	}
}
