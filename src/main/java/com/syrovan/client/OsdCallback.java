/*
 * Receives on-screen display info from the SDK, stores it in osdInfo, and asks for the overlay to
 * be shown with 1030 or hidden with 1031.
 */
package com.syrovan.client;

import android.text.TextUtils;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;

final class OsdCallback implements HMCallback.OSDCallback {
    final PlayMessageHandler handler;

    OsdCallback(PlayMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onGetOSD(HMDefines.OSDInfo info) {
        // "##" becomes a CRLF line break here, before the info is stored.
        if (info != null && info.context != null)
            info.context = info.context.replaceAll("##", "\r\n");

        this.handler.activity.osdInfo = info;
        // Shows only for non-null info with isShow set and non-empty text. A null info still
        // overwrites osdInfo and sends 1031.
        if (info != null && info.isShow && !TextUtils.isEmpty(info.context)) {
            this.handler.activity.progressUpdater.handler.sendEmptyMessage(1030);
        } else {
            this.handler.activity.progressUpdater.handler.sendEmptyMessage(1031);
        }
    }
}
