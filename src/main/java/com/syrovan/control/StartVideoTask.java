/*
 * Runnable that opens the video stream through the SdkEngine singleton, records the outcome in
 * isVideoOpened, and then posts to the owner's primary handler: 114 on success, 214 on failure.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StartVideoTask implements Runnable {
    final MessageDispatcher owner;

    StartVideoTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().startVideo() != 0) {
            Log.e("see1000", "Start play video fail.");
            // On failure the flag is forced false, even if an earlier call had left it true.
            SdkEngine.getInstance().getSession().getDeviceState().isVideoOpened = false;
            MessageDispatcher.sendMessage(handler, 214);
        } else {
            Log.i("see1000", "Start play video success.");
            SdkEngine.getInstance().getSession().getDeviceState().isVideoOpened = true;
            MessageDispatcher.sendMessage(handler, 114);
        }

    }
}
