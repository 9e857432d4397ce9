/*
 * Runnable that calls getArmingState and always posts 132 to the primary handler. The call's
 * return value is discarded, so this task never sends a failure message.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class GetAlarmStateTask implements Runnable {
    final MessageDispatcher owner;

    GetAlarmStateTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        SdkEngine.getInstance().getArmingState();
        Log.i("see1000", "Get alarm state success.");
        MessageDispatcher.sendMessage(handler, 132);
    }
}
