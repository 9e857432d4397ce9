/*
 * Runnable that starts local playback through the SdkEngine singleton and posts to the owner's
 * primary handler: 161 when startLocalPlayback() returns 0, and 261 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StartLocalPlaybackTask implements Runnable {
    final MessageDispatcher owner;

    StartLocalPlaybackTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().startLocalPlayback() != 0) {
            Log.e("see1000", "Start local playback fail");
            MessageDispatcher.sendMessage(handler, 261);
        } else {
            Log.i("see1000", "Start local playback success");
            MessageDispatcher.sendMessage(handler, 161);
        }

    }
}
