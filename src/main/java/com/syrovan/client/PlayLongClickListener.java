package com.syrovan.client;

import android.view.View;

import com.syrovan.control.SdkEngine;

final class PlayLongClickListener implements View.OnLongClickListener {
    final PlayActivity activity;

    PlayLongClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // resumeAudio makes the finger-up handler queue pending action 1 after talking stops.
        // Pending 2 makes message 121 call startTalk.
        if (PlayActivity.checkActionAllowed(this.activity, 2)) {
            if (this.activity.audioOn) {
                // Audio has to stop before talking; talk starts once audio is off
                this.activity.resumeAudio = true;
                this.activity.pendingAudioAction = 2;
                SdkEngine.getInstance().closeAudioAsync();
                return false;
            }

            PlayActivity.startTalk();
        }
        // Returns false, so the long click is never consumed.
        return false;
    }
}
