/*
 * One tick of the playback progress loop: it samples the current position, stores it on the
 * display, sends code 165 to the progress handler, then calls postProgressUpdate again, the same
 * call PlaybackStateHandler uses to start the loop.
 */
package com.syrovan.playback;

import com.syrovan.control.SdkEngine;

public final class ProgressUpdateRunnable implements Runnable {
    final PlaybackDisplay display;

    public ProgressUpdateRunnable(PlaybackDisplay display) {
        this.display = display;
    }

    @Override
    public final void run() {
        if (SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal) {
            display.startOffset = (int) SdkEngine.getInstance().getLocalPlaybackPosition();
            if (display.startOffset > 0) {
                // A position above zero hides the progress helper through the progress handler.
                display.progressUpdater.handler.post(new LocalPlaybackPostRunnable(ProgressUpdateRunnable.this));

            }

        } else {
            if (SdkEngine.getInstance().getRemoteCurrentTime() > 0) {
                display.progressUpdater.handler.post(new RemotePlaybackPostRunnable(ProgressUpdateRunnable.this));
            }
            // progressSeconds times 1000 plus the remote current time; for example 30 and 2500
            // give 32500.
            display.positionMillis = display.progressSeconds * 1000 + SdkEngine.getInstance().getRemoteCurrentTime();
        }
        display.progressUpdater.handler.sendEmptyMessage(165);
        display.postProgressUpdate();
    }
}
