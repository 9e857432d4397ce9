/*
 * Runnable that starts two-way talk through the SdkEngine singleton, records the outcome in
 * isTalkingActive, and then posts to the owner's primary handler: 122 on success, 222 on failure.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StartTalkTask implements Runnable {
    final MessageDispatcher owner;

    StartTalkTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().startTalk() != 0) {
            Log.e("see1000", "Start talk fail.");
            // The flag is written before each message, so a handler checking isTalkingActive sees
            // this attempt's result.
            SdkEngine.getInstance().getSession().getDeviceState().isTalkingActive = false;
            MessageDispatcher.sendMessage(handler, 222);
        } else {
            Log.i("see1000", "Start talk success.");
            SdkEngine.getInstance().getSession().getDeviceState().isTalkingActive = true;
            MessageDispatcher.sendMessage(handler, 122);
        }

    }
}
