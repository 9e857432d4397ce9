/*
 * Runnable that disconnects from the server through the SdkEngine singleton and posts to the
 * owner's primary handler: 102 when disconnectServer() returns 0, and 202 for any nonzero code.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class DisconnectServerTask implements Runnable {
    final MessageDispatcher owner;

    DisconnectServerTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().disconnectServer() != 0) {
            Log.e("see1000", "Disconnect server fail.");
            MessageDispatcher.sendMessage(handler, 202);
        } else {
            Log.i("see1000", "Disconnect server success.");
            MessageDispatcher.sendMessage(handler, 102);
        }

    }
}
