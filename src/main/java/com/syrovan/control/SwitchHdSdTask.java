/*
 * Runnable that toggles the stream between HD and SD through the SdkEngine singleton and posts to
 * the owner's primary handler: 116 when switchHDSD() returns 0, and 216 otherwise.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class SwitchHdSdTask implements Runnable {
    final MessageDispatcher owner;

    SwitchHdSdTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().switchHDSD() != 0) {
            Log.e("see1000", "Switch HD SD fail.");
            MessageDispatcher.sendMessage(handler, 216);
        } else {
            Log.i("see1000", "Switch HD SD success.");
            MessageDispatcher.sendMessage(handler, 116);
        }

    }
}
