/*
 * Runnable that starts a local recording through the SdkEngine singleton, records the outcome in
 * isLocalRecording, and then posts to the owner's primary handler: 133 on success, 233 on failure.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StartLocalRecordTask implements Runnable {
    final MessageDispatcher owner;

    StartLocalRecordTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().startLocalRecord() != 0) {
            Log.e("see1000", "start local record fail.");
            // Cleared on failure so a flag left over from an earlier recording does not survive a
            // failed restart.
            SdkEngine.getInstance().getSession().getDeviceState().isLocalRecording = false;
            MessageDispatcher.sendMessage(handler, 233);
        } else {
            Log.i("see1000", "start local record success.");
            SdkEngine.getInstance().getSession().getDeviceState().isLocalRecording = true;
            MessageDispatcher.sendMessage(handler, 133);
        }

    }
}
