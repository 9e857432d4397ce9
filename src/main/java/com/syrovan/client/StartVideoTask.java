package com.syrovan.client;

import com.syrovan.control.SdkEngine;

final class StartVideoTask implements Runnable {
    final PlayActivity activity;

    StartVideoTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Sends PTZ command 6 with ptzParam on the current channel handle.
        SdkEngine.getInstance().ptzControl(this.activity.channelHandle, 6, this.activity.ptzParam);
    }
}
