/*
 * Runs the LAN search through SdkEngine and posts 151 on success or 251 on failure to the handler
 * of the screen that is registered when the task runs.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class RunLanSearchTask implements Runnable {
    final MessageDispatcher owner;

    RunLanSearchTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().runLanSearch() != 0) {
            Log.e("see1000", "Run lan search fail.");
            MessageDispatcher.sendMessage(handler, 251);
        } else {
            Log.i("see1000", "Run lan search success.");
            MessageDispatcher.sendMessage(handler, 151);
        }
    }
}
