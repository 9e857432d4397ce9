/*
 * Runnable that fetches the device list through the SdkEngine singleton and posts to the owner's
 * primary handler: 103 when getDeviceList() returns 0, and 203 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class GetDeviceListTask implements Runnable {
    final MessageDispatcher owner;

    GetDeviceListTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().getDeviceList() != 0) {
            Log.e("see1000", "Get device list fail.");
            MessageDispatcher.sendMessage(handler, 203);
        } else {
            Log.i("see1000", "Get device list success.");
            MessageDispatcher.sendMessage(handler, 103);
        }

    }
}
