/*
 * Runnable that pauses local playback through the SdkEngine singleton and posts to the owner's
 * primary handler: 163 when pauseLocalPlayback() returns 0, and 263 otherwise.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class PausePlaybackTask implements Runnable {
    final MessageDispatcher owner;

    PausePlaybackTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().pauseLocalPlayback() != 0) {
            Log.e("see1000", "Pause playback fail");
            MessageDispatcher.sendMessage(handler, 263);
        } else {
            Log.i("see1000", "Pause playback success");
            MessageDispatcher.sendMessage(handler, 163);
        }

    }
}
