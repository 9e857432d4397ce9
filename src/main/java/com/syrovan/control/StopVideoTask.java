/*
 * Stops the video through SdkEngine, posts 115 on success or 215 on failure to the current
 * callback handler, and marks the video closed in DeviceState even when the stop fails.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StopVideoTask implements Runnable {
    final MessageDispatcher owner;

    StopVideoTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().stopVideo() != 0) {
            Log.e("see1000", "Stop play video fail.");
            MessageDispatcher.sendMessage(handler, 215);
        } else {
            Log.i("see1000", "Stop play video success.");
            MessageDispatcher.sendMessage(handler, 115);
        }

        SdkEngine.getInstance().getSession().getDeviceState().isVideoOpened = false;
    }
}
