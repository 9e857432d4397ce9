package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

/**
 * Opens the push sound list; SettingActivity.onResume shows the chosen sound on return.
 */
final class PushSoundClickListener implements View.OnClickListener
{
	final SettingActivity activity;

	PushSoundClickListener( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, PushSoundSettingActivity.class);
		// Not started for a result, so nothing comes back to this screen directly.
		activity.startActivity(intent);
	}
}
