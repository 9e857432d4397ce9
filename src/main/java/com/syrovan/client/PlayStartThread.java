package com.syrovan.client;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class PlayStartThread extends Thread {
    final PlayActivity activity;

    PlayStartThread(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        // switchingVideo blocks flings until message 114 clears it.
        this.activity.switchingVideo = true;
        AppUtils.updateNetworkType(this.activity);
        this.activity.progressUpdater.handler.sendEmptyMessage(1028);
        SdkEngine.getInstance().closeDeviceAsync();
        // openVideo is posted to the UI thread only after 1028 and the device close have been
        // issued.
        this.activity.progressUpdater.handler.post(new PlayStartCompleteTask(this));
    }
}
