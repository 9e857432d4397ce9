/*
 * Runnable that logs in to the device through the SdkEngine singleton and posts to the owner's
 * primary handler: 109 when login() returns 0, and 209 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class LoginDeviceTask implements Runnable {
    final MessageDispatcher owner;

    LoginDeviceTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().login() != 0) {
            Log.e("see1000", "Login device fail.");
            MessageDispatcher.sendMessage(handler, 209);
        } else {
            Log.i("see1000", "Login device success.");
            MessageDispatcher.sendMessage(handler, 109);
        }

    }
}
