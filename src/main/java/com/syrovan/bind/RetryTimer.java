/*
 * A 25-second countdown for each audio send. When it ends it stops the sending if still active and
 * turns the button into an enabled retry; bindState is left unchanged, so a press takes the
 * state-2 path.
 */
package com.syrovan.bind;

import android.os.CountDownTimer;

import com.syrovan.control.SdkEngine;

final class RetryTimer extends CountDownTimer {

    final BindByAudioActivity activity;

     RetryTimer(BindByAudioActivity activity){
        // 25 s in total, ticking each second; onTick does nothing.
        super(25000, 1000);
        this.activity = activity;
    }

    public final void onTick(long l) {
       
    }

    public final void onFinish() {
       if(activity.bindbyaudio){
    	 activity.bindbyaudio=false;
         SdkEngine.getInstance().getJni().stopBindByAudio();
       }
       activity.restartButton.setEnabled(true);
       activity.restartButton.setText("再试一次");
    }
}
