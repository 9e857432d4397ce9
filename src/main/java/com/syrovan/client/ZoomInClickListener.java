/*
 * After the rapid-click guard and the action-7 check pass, sends a zoom-in PTZ command for the
 * current channel at the speed from AppUtils.getPtzSpeed.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.api.HMDefines;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class ZoomInClickListener implements View.OnClickListener {
    final PlayActivity activity;

    ZoomInClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isRapidClick()) {
            if (PlayActivity.checkActionAllowed(this.activity, 7)) {
                // The speed is stored on the activity, so PtzStopTask later sends its command with
                // the same value.
                this.activity.ptzSpeed = AppUtils.getPtzSpeed(this.activity);
                SdkEngine.getInstance().ptzControl(this.activity.channelIndex, HMDefines.PtzCommand.PTZACT_ZOOMIN, this.activity.ptzSpeed);
            }
        }
    }
}
