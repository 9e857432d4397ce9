/*
 * Logs the device out through SdkEngine and posts 111 on success or 211 on failure to the callback
 * handler; isLoggedInWithId is cleared in both cases.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class LogoutTask implements Runnable {
    final MessageDispatcher owner;

    LogoutTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        // The handler is read when the task runs, so the result goes to whichever screen is
        // registered at that moment.
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().logout() != 0) {
            Log.e("see1000", "Logout device fail.");
            MessageDispatcher.sendMessage(handler, 211);
        } else {
            Log.i("see1000", "Logout device success.");
            MessageDispatcher.sendMessage(handler, 111);
        }

        SdkEngine.getInstance().getSession().getDeviceState().isLoggedInWithId = false;
    }
}
