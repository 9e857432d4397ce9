/*
 * Handles the play/pause button: the view's tag picks pause or resume, and the session's isLocal
 * flag picks the local or remote call, each started asynchronously.
 */
package com.syrovan.playback;

import android.view.View;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class PlaybackControlClickListener implements View.OnClickListener {
    final PlaybackDisplay display;

    PlaybackControlClickListener(PlaybackDisplay display) {
        this.display = display;
    }

    @Override
    public final void onClick(View v) {
        // Clicks judged too rapid by AppUtils only show a warning toast and trigger nothing.
        if (AppUtils.isRapidClick()) {
            display.toaster.showToast(display, "你点得太快了！");

        } else {
            // The tag is parsed from its string form; PlaybackStateHandler sets it to 2 after a
            // pause and 1 after a resume, so tag 1 pauses and tag 2 resumes.
            switch (Integer.parseInt(v.getTag().toString())) {
                case 1:
                    if (SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal) {
                        SdkEngine.getInstance().pauseLocalPlaybackAsync();
                    } else {
                        SdkEngine.getInstance().pauseRemotePlaybackAsync();
                    }
                    break;
                case 2:
                    if (SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal) {
                        SdkEngine.getInstance().resumeLocalPlaybackAsync();
                    } else {
                        SdkEngine.getInstance().resumeRemotePlaybackAsync();
                    }
                    break;
            }
        }
    }
}
