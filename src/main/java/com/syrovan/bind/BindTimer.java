/*
 * A 60-second countdown started when audio sending begins, and cancelled by AudioHandler on
 * success. If it runs out, onFinish shows the failure layout with the scan and retry buttons. It
 * then sets bindState to 4 and stops the LAN search and audio sending.
 */
package com.syrovan.bind;

import android.os.CountDownTimer;
import android.view.View;

import com.syrovan.control.SdkEngine;

	final class BindTimer extends CountDownTimer {
    final BindByAudioActivity activity;
     BindTimer(BindByAudioActivity activity){
        // 60 s in total, ticking each second; onTick does nothing.
        super(60000, 1000);
        this.activity = activity;
    }

    public final void onTick(long l) {
       
    }

    public final void onFinish() {
    	activity.linear.setVisibility(View.VISIBLE);
     	activity.zxing.setVisibility(View.VISIBLE);
     	activity.restartButton.setVisibility(View.VISIBLE);
     	activity.restartButton.setEnabled(true);
     	activity.isBinding = false;
     	activity.bindState=4;
     	activity.sendaudio.setVisibility(View.GONE);
     	activity.binderror.setVisibility(View.VISIBLE);
     	if (SdkEngine.getInstance().getSession().lanSearchHandle != 0) {
 			SdkEngine.getInstance().closeLanSearchAsync();
 		}
     	if(activity.bindbyaudio){
    		SdkEngine.getInstance().getJni().stopBindByAudio();
     		activity.bindbyaudio=false;
     	}
    }
}
