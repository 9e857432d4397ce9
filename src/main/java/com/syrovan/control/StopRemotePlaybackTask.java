/*
 * Runnable that stops remote playback through the SdkEngine singleton and posts to the owner's
 * primary handler: 171 when stopRemotePlayback() returns 0, and 271 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StopRemotePlaybackTask implements Runnable {
    final MessageDispatcher owner;

    StopRemotePlaybackTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().stopRemotePlayback() != 0) {
            Log.e("see1000", "Stop remote playback fail.");
            MessageDispatcher.sendMessage(handler, 271);
        } else {
            Log.i("see1000", "Stop remote playback success.");
            MessageDispatcher.sendMessage(handler, 171);
        }

    }
}
