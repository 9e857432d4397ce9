/*
 * Runnable that starts audio playback through the SdkEngine singleton, records the outcome in
 * isAudioPlaying, and then posts to the owner's primary handler: 118 on success, 218 on failure.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class StartAudioTask implements Runnable {
    final MessageDispatcher owner;

    StartAudioTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().startAudio() != 0) {
            Log.e("see1000", "Start play audio fail.");
            // The flag is set before the message is sent, so the handler sees the state for this
            // attempt.
            SdkEngine.getInstance().getSession().getDeviceState().isAudioPlaying = false;
            MessageDispatcher.sendMessage(handler, 218);
        } else {
            Log.i("see1000", "Start play audio success.");
            SdkEngine.getInstance().getSession().getDeviceState().isAudioPlaying = true;
            MessageDispatcher.sendMessage(handler, 118);
        }

    }
}
