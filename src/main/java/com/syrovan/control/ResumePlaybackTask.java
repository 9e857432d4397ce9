/*
 * Runnable that resumes local playback through the SdkEngine singleton and posts to the owner's
 * primary handler: 164 when resumeLocalPlayback() returns 0, and 264 otherwise.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class ResumePlaybackTask implements Runnable {
    final MessageDispatcher owner;

    ResumePlaybackTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().resumeLocalPlayback() != 0) {
            Log.e("see1000", "Resume playback fail");
            MessageDispatcher.sendMessage(handler, 264);
        } else {
            Log.i("see1000", "Resume playback success");
            MessageDispatcher.sendMessage(handler, 164);
        }

    }
}
