/*
 * Runnable that starts remote playback through the SdkEngine singleton and posts to the owner's
 * primary handler: 168 when startRemotePlayback() returns 0, and 268 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StartRemotePlaybackTask implements Runnable {
    final MessageDispatcher owner;

    StartRemotePlaybackTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().startRemotePlayback() != 0) {
            Log.e("see1000", "Start remote playback fail.");
            MessageDispatcher.sendMessage(handler, 268);
        } else {
            Log.i("see1000", "Start remote playback success.");
            MessageDispatcher.sendMessage(handler, 168);
        }

    }
}
