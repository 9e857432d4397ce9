/*
 * Keeps the push-sound row visible only while push is on. In the on direction PushManager is
 * initialized and turned on; in the off direction push is turned off and its service stopped.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.CompoundButton;

import com.syrovan.push.HMPushManager;
import com.syrovan.app.YunApplication;
import com.igexin.sdk.PushManager;

/**
 * The cb_setting_privacy box turns push on or off, and HMPushManager follows the same state.
 */
final class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingActivity activity;

	PrivacyCheckListener( SettingActivity activity)
	{
		this.activity=activity;

	}


	public final void onCheckedChanged(CompoundButton cb, boolean checked)
	{
	        // Only user changes arrive here, because SettingActivity sets the checkbox's initial
	        // state before registering this listener.
	        if( checked ){

	            // initialize is called on every switch to on, before turnOnPush, and uses the
	            // application context rather than the activity.
	            PushManager.getInstance().initialize(YunApplication.appContext);
	            PushManager.getInstance().turnOnPush(YunApplication.appContext);
	            HMPushManager.setPushEnabled(true);
	            HMPushManager.syncPushSettings(true);

	            //联动
	            activity.pushSoundLayout.setVisibility(View.VISIBLE);

	        }else {

	            // The off path turns push off before stopping the push service, then stores false
	            // in HMPushManager.
	            PushManager.getInstance().turnOffPush(YunApplication.appContext);
	            PushManager.getInstance().stopService(YunApplication.appContext);
	            HMPushManager.setPushEnabled(false);
	            HMPushManager.syncPushSettings(false);

	            //联动
	            activity.pushSoundLayout.setVisibility(View.GONE);
	        }


	}
}
