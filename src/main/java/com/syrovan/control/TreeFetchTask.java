/*
 * Runnable that asks SdkEngine for the tree and reports the outcome to the handler of the
 * dispatcher's callback: code 107 when getTree returns zero, otherwise 207.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class TreeFetchTask implements Runnable {

    final MessageDispatcher loader;

    TreeFetchTask(MessageDispatcher loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        final MessageDispatcher loadAndDisplayTask = loader;
        final Handler handler = loadAndDisplayTask.callback.handler;

        // Only a return value of 0 counts as success.
        if (SdkEngine.getInstance().getTree() != 0) {
            Log.e("see1000", "Get tree fail.");
            MessageDispatcher.sendMessage(handler, 207);
        } else {
            Log.i("see1000", "Get tree success.");
            MessageDispatcher.sendMessage(handler, 107);
        }
    }
}
