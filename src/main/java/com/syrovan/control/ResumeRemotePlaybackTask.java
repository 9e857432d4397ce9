/*
 * Runnable that resumes remote playback through the SdkEngine singleton and posts to the owner's
 * primary handler: 170 when resumeRemotePlayback() returns 0, and 270 for any nonzero result.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class ResumeRemotePlaybackTask implements Runnable {
    final MessageDispatcher owner;

    ResumeRemotePlaybackTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        if(SdkEngine.getInstance().resumeRemotePlayback() != 0) {
            Log.e("see1000", "Resume remote playback fail.");
            MessageDispatcher.sendMessage(handler, 270);
        } else {
            Log.i("see1000", "Resume remote playback success.");
            MessageDispatcher.sendMessage(handler, 170);
        }

    }
}
