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
        // Pending 2 makes message 121 call access$3200.
        if (PlayActivity.access$4300(this.activity, 2)) {
            if (this.activity.audioOn) {
                // Audio has to stop before talking; talk starts once audio is off
                this.activity.resumeAudio = true;
                this.activity.pendingAudioAction = 2;
                SdkEngine.getInstance().stopAudioAsync();
                return false;
            }

            PlayActivity.access$3200();
        }
        // Returns false, so the long click is never consumed.
        return false;
    }
}
