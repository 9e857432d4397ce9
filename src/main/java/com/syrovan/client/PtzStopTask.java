package com.syrovan.client;

import com.syrovan.control.SdkEngine;

/**
 * Posted 500 ms after a tap-driven PTZ move. The channel and speed are read when it runs, not when
 * it was posted.
 */
final class PtzStopTask implements Runnable {
    final PlayActivity activity;

    PtzStopTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Sends PTZ command 6 with ptzSpeed on the current channel.
        SdkEngine.getInstance().ptzControl(this.activity.channelIndex, 6, this.activity.ptzSpeed);
    }
}
