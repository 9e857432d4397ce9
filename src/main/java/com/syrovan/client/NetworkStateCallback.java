package com.syrovan.client;

import android.util.Log;

import com.syrovan.api.HMCallback;
import com.syrovan.control.SdkEngine;

final class NetworkStateCallback implements HMCallback.NetworkCallback {
    final PlayMessageHandler handler;

    NetworkStateCallback(PlayMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onNetwork(int code) {
        // Any nonzero code posts 1024. On success, the first report sets videoStarted and, unless
        // the connect mode is 1, sends 1027. Every success sends 1026.
        if (code != 0) {
            Log.e("see1000", "Network error, code:" + code);
            this.handler.activity.progressUpdater.handler.sendEmptyMessage(1024);
            return;
        }

        if (!this.handler.activity.videoStarted) {
            this.handler.activity.videoStarted = true;
            if (SdkEngine.getInstance().getConnectMode() != 1) {
                this.handler.activity.progressUpdater.handler.sendEmptyMessage(1027);
            }
        }
        this.handler.activity.progressUpdater.handler.sendEmptyMessage(1026);
    }
}
