/*
 * Handles the outcomes of arming, disarming and snapshot capture on the play screen. It updates
 * the session's subscription flag, the arm button, the activity's capturing and patrolCapture
 * flags and toasts. A successful patrol capture is handed to CaptureSaveTask, whose result comes
 * back through CaptureSaveResultTask. A failed patrol capture restores the loading views and the
 * confirm button here instead.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class CaptureMessageHandler extends Handler {
    final PlayActivity activity;

    CaptureMessageHandler(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 130:
                // Subscribed gives armButton.setOn(false), the same mapping message 132 in
                // PlayMessageHandler uses, so the button's on state is the inverse of the flag.
                SdkEngine.getInstance().getSession().getDeviceState().isAlarmSubscribed = true;
                this.activity.armButton.setOn(false);
                this.activity.toaster.showToast(this.activity, R.string.arming_success);
                break;
            case 131:
                SdkEngine.getInstance().getSession().getDeviceState().isAlarmSubscribed = false;
                this.activity.armButton.setOn(true);
                this.activity.toaster.showToast(this.activity, R.string.disarming_success);
                break;
            case 137:
                // Both 137 and 237 clear capturing before branching, so the flag ends false
                // whichever path follows.
                this.activity.capturing = false;
                // Patrol captures are uploaded on a new thread, and other captures just show the
                // path. scanMediaFile receives the path in both cases.
                if (this.activity.patrolCapture) {
                    // patrolCapture is cleared before the upload thread starts, so a later capture
                    // counts as a patrol capture only if the flag is set again.
                    this.activity.patrolCapture = false;
                    new Thread(new CaptureSaveTask(this)).start();
                } else {
                    this.activity.toaster.showToast(this.activity, this.activity.getResources().getString(R.string.capture_success) + PlayActivity.capturePath);
                }
                PlayActivity.scanMediaFile(this.activity, PlayActivity.capturePath);
                break;
            case 237:
                this.activity.capturing = false;
                if (this.activity.patrolCapture) {
                    this.activity.patrolCapture = false;
                    this.activity.toaster.showToast(this.activity, "\u5de1\u67e5\u62cd\u7167\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    // These are the same three view resets CaptureSaveResultTask makes after an
                    // upload, so the screen returns to the same state after a failed capture.
                    this.activity.loadingView.setVisibility(View.GONE);
                    this.activity.loadingText.setVisibility(View.GONE);
                    this.activity.findViewById(R.id.tv_confirm).setEnabled(true);
                } else {
                    this.activity.toaster.showToast(this.activity, R.string.capture_failure);
                }
                break;
            default:
                break;
        }
    }
}
