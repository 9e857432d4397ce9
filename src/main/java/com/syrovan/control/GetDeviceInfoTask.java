/*
 * Runnable that fetches device information through the SdkEngine singleton and posts to the
 * owner's primary handler: 112 when getDeviceInfo() returns 0, and 212 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class GetDeviceInfoTask implements Runnable {
    final MessageDispatcher owner;

    GetDeviceInfoTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().getDeviceInfo() != 0) {
            Log.e("see1000", "Get device information fail.");
            MessageDispatcher.sendMessage(handler, 212);
        } else {
            Log.i("see1000", "Get device information success.");
            MessageDispatcher.sendMessage(handler, 112);
        }

    }
}
