/*
 * Left button of the leave confirmation: it finishes the audio bind screen, whose onDestroy stops
 * sending, search and timers.
 */
package com.syrovan.bind;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final BindByAudioActivity activity;
    FinishClickListener(BindByAudioActivity activity){
    	this.activity = activity;
    }
    
    public final void onClick(View view) {
         activity.finish();
    }    
}
