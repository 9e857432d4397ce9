/*
 * Runnable that pauses remote playback through the SdkEngine singleton and posts to the owner's
 * primary handler: 169 when pauseRemotePlayback() returns 0, and 269 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class PauseRemotePlaybackTask implements Runnable {
    final MessageDispatcher owner;

    PauseRemotePlaybackTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().pauseRemotePlayback() != 0) {
            Log.e("see1000", "Pause remote playback fail.");
            MessageDispatcher.sendMessage(handler, 269);
        } else {
            Log.i("see1000", "Pause remote playback success.");
            MessageDispatcher.sendMessage(handler, 169);
        }

    }
}
