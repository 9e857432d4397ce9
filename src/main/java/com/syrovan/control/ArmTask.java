/*
 * Runnable that asks the SdkEngine singleton to arm and reports the outcome to the owner's
 * secondary handler: 130 when arming() returns 0, and 230 for any other value.
 */
package com.syrovan.control;

import android.util.Log;

final class ArmTask implements Runnable {
    final MessageDispatcher owner;

    ArmTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        if(SdkEngine.getInstance().arming() != 0) {
            Log.e("see1000", "Arming fail.");
            MessageDispatcher.sendMessage(this.owner.callback.secondaryHandler, 230);
        } else {
            Log.i("see1000", "Arming success");
            MessageDispatcher.sendMessage(this.owner.callback.secondaryHandler, 130);
        }

    }
}
