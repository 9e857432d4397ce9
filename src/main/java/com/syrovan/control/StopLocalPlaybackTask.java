/*
 * Runnable that stops local playback through the SdkEngine singleton and posts to the owner's
 * primary handler: 162 when stopLocalPlayback() returns 0, and 262 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StopLocalPlaybackTask implements Runnable {
    final MessageDispatcher owner;

    StopLocalPlaybackTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().stopLocalPlayback() != 0) {
            Log.e("see1000", "Stop local playback fail");
            MessageDispatcher.sendMessage(handler, 262);
        } else {
            Log.i("see1000", "Stop local playback success");
            MessageDispatcher.sendMessage(handler, 162);
        }

    }
}
