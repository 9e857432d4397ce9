/*
 * Toggles the device's alarm arming from a button press. Once the rapid-click guard and the
 * action-6 check pass, it disarms if the alarm is subscribed and arms it otherwise.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class ArmToggleClickListener implements View.OnClickListener {
    final PlayActivity activity;

    ArmToggleClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isRapidClick()) {
            if (PlayActivity.checkActionAllowed(this.activity, 6)) {
                // The flag read here is the one CaptureMessageHandler sets true on message 130 and
                // false on 131, and the call only starts an async request.
                if (SdkEngine.getInstance().getSession().getDeviceState().isAlarmSubscribed)
                    SdkEngine.getInstance().disarmingAsync("");
                else
                    SdkEngine.getInstance().armingAsync("");
            }
        }
    }
}
