/*
 * Runnable that stops local recording through the SdkEngine singleton and posts to the owner's
 * primary handler: 136 on a zero result, 236 otherwise.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StopLocalRecordTask implements Runnable {
    final MessageDispatcher owner;

    StopLocalRecordTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().stopLocalRecord() != 0) {
            Log.e("see1000", "close local record fail.");
            MessageDispatcher.sendMessage(handler, 236);
        } else {
            Log.i("see1000", "close local record success.");
            MessageDispatcher.sendMessage(handler, 136);
        }

        // Cleared on both paths, and after the message is sent, so a handler may still read true.
        SdkEngine.getInstance().getSession().getDeviceState().isLocalRecording = false;
    }
}
