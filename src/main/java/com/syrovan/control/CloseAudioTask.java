/*
 * Runnable that stops audio through the SdkEngine singleton and posts to the owner's primary
 * handler: 121 when stopAudio() returns 0, and 221 otherwise.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class CloseAudioTask implements Runnable {
    final MessageDispatcher owner;

    CloseAudioTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().stopAudio() != 0) {
            Log.e("see1000", "Close audio fail.");
            MessageDispatcher.sendMessage(handler, 221);
        } else {
            Log.i("see1000", "Close audio success.");
            MessageDispatcher.sendMessage(handler, 121);
        }

        // Cleared on both paths, so the device state reads audio off even when stopAudio fails.
        SdkEngine.getInstance().getSession().getDeviceState().isAudioPlaying = false;
    }
}
