/*
 * Runnable that asks the SdkEngine singleton to disarm and posts to the owner's secondary handler:
 * 131 when disarming() returns 0, and 231 for any other value.
 */
package com.syrovan.control;

import android.util.Log;

final class DisarmTask implements Runnable {
    final MessageDispatcher owner;

    DisarmTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        if(SdkEngine.getInstance().disarming() != 0) {
            Log.e("see1000", "DisArming fail.");
            MessageDispatcher.sendMessage(this.owner.callback.secondaryHandler, 231);
        } else {
            Log.i("see1000", "DisArming success");
            MessageDispatcher.sendMessage(this.owner.callback.secondaryHandler, 131);
        }

    }
}
