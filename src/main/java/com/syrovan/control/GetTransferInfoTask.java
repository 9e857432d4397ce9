/*
 * Runnable that fetches transfer information through the SdkEngine singleton and posts to the
 * owner's primary handler: 105 on 0, and 205 otherwise.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class GetTransferInfoTask implements Runnable {
    final MessageDispatcher owner;

    GetTransferInfoTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        int result = SdkEngine.getInstance().getTransferInfo();
        if(result != 0) {
            // Unlike most sibling tasks, this one appends the nonzero code to the log line; the
            // handler message carries no code.
            Log.e("see1000", "Get transfer information fail." + result);
            MessageDispatcher.sendMessage(handler, 205);
        } else {
            Log.i("see1000", "Get transfer information success.");
            MessageDispatcher.sendMessage(handler, 105);
        }

    }
}
