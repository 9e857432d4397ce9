/*
 * Ends push-to-talk when the finger lifts. If talk is on it closes talk, and if that talk began by
 * stopping audio it sets pending action 1 so audio restarts once talk has closed. Other touch
 * actions change nothing.
 */
package com.syrovan.client;

import android.view.MotionEvent;
import android.view.View;

import com.syrovan.control.SdkEngine;

final class PlayTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PlayTouchListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 1 is ACTION_UP, so releasing the press stops talking. Pending action 1 makes
        // message 125 call startAudio.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.activity.talkOn) {
                if (this.activity.resumeAudio) {
                    // resumeAudio is cleared as the pending action is recorded, so audio is
                    // restarted only once per long press.
                    this.activity.resumeAudio = false;
                    this.activity.pendingAudioAction = 1;
                }

                SdkEngine.getInstance().closeTalkAsync();
            }
        }
        // Returning false leaves the event to the view's own touch handling, so long clicks still
        // fire.
        return false;
    }
}
