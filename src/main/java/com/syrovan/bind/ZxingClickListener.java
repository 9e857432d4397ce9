/*
 * Leaves the audio flow for code scanning. The button is shown only by BindTimer.onFinish after a
 * failed bind. It opens CaptureActivity, releases the sound pool and closes an open LAN search
 * before finishing.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.view.View;

import com.syrovan.control.SdkEngine;
import com.zxing.activity.CaptureActivity;

final class ZxingClickListener implements View.OnClickListener {
    final BindByAudioActivity activity;
     ZxingClickListener(BindByAudioActivity activity){
    	this.activity = activity;
    }
    
    public final void onClick(View view) {
        activity.startActivity(new Intent().setClass(activity,CaptureActivity.class));
        activity.soundpool.release();
        if (SdkEngine.getInstance().getSession().lanSearchHandle != 0) {
			SdkEngine.getInstance().closeLanSearchAsync();
		}
        // onDestroy also cancels the timers and stops any audio sending.
        activity.finish();
    }
}
