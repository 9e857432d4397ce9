/*
 * Runnable that logs in to the device through loginEx, records the outcome in the device state's
 * isLoggedInWithId flag, and then posts to the owner's primary handler: 110 on success, 210 on
 * failure.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class LoginDeviceWithIdTask implements Runnable {
    final MessageDispatcher owner;

    LoginDeviceWithIdTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        // loginEx is called with a fixed argument of 7, and any nonzero return counts as failure.
        if(SdkEngine.getInstance().loginEx(7) != 0) {
            Log.e("see1000", "Login device with device id fail.");
            if(SdkEngine.getInstance().getSession().getDeviceState() != null) {
                SdkEngine.getInstance().getSession().getDeviceState().isLoggedInWithId = false;
            }

            // The flag is written before the message is sent, so a handler reading
            // isLoggedInWithId sees the value for this attempt.
            MessageDispatcher.sendMessage(handler, 210);
        } else {
            Log.i("see1000", "Login device with device id success.");
            if(SdkEngine.getInstance().getSession().getDeviceState() != null) {
                SdkEngine.getInstance().getSession().getDeviceState().isLoggedInWithId = true;
            }

            MessageDispatcher.sendMessage(handler, 110);
        }

    }
}
