/*
 * Runnable that stops two-way talk through the SdkEngine singleton and posts to the owner's
 * primary handler: 125 when stopTalk() returns 0, and 225 for any other code.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class CloseTalkTask implements Runnable {
    final MessageDispatcher owner;

    CloseTalkTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().stopTalk() != 0) {
            Log.e("see1000", "Close talk fail.");
            MessageDispatcher.sendMessage(handler, 225);
        } else {
            Log.i("see1000", "Close talk success.");
            MessageDispatcher.sendMessage(handler, 125);
        }

        // Reset whatever stopTalk returned, so the flag always reads inactive after a close
        // attempt.
        SdkEngine.getInstance().getSession().getDeviceState().isTalkingActive = false;
    }
}
