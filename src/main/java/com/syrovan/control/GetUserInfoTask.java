/*
 * Runnable that fetches user information through the SdkEngine singleton and posts to the owner's
 * primary handler: 104 when getUserInfo() returns 0, and 204 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class GetUserInfoTask implements Runnable {
    final MessageDispatcher owner;

    GetUserInfoTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().getUserInfo() != 0) {
            Log.e("see1000", "Get user information fail.");
            MessageDispatcher.sendMessage(handler, 204);
        } else {
            Log.i("see1000", "Get user information success.");
            MessageDispatcher.sendMessage(handler, 104);
        }

    }
}
