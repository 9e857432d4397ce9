/*
 * Runnable that asks the SdkEngine singleton for channel capacity and posts to the owner's primary
 * handler: 113 on a zero result, and 213 otherwise. Like the sibling tasks, the failure code
 * equals the success code plus 100.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class GetChannelCapacityTask implements Runnable {
    final MessageDispatcher owner;

    GetChannelCapacityTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().getChannelCapacity() != 0) {
            Log.e("see1000", "Get channel capacity fail.");
            MessageDispatcher.sendMessage(handler, 213);
        } else {
            Log.i("see1000", "Get channel capacity success.");
            MessageDispatcher.sendMessage(handler, 113);
        }

    }
}
