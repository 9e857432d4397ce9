/*
 * Applies UI changes on the play screen for messages posted from timers, threads and SDK
 * callbacks. They cover control visibility (310 to 312), record time (324), the progress bar and
 * text for reconnecting, switching and started video (1024 to 1028), and the OSD overlay (1030 and
 * 1031). It reads shared activity state such as controlsVisible, osdInfo and displayMetrics, plus
 * the session's networkType. Every case returns, so no case falls through into another.
 */
package com.syrovan.client;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class PlayUiHandler extends Handler {
    final PlayActivity activity;

    PlayUiHandler(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 310:
                PlayActivity.countDownControls(this.activity);
                return;
            case 311:
                // 311 forces the flag false before applying it, while 312 applies whatever value
                // the tap handler already chose.
                this.activity.controlsVisible = false;
                this.activity.setControlsVisible(this.activity.controlsVisible);
                return;
            case 312:
                this.activity.setControlsVisible(this.activity.controlsVisible);
                return;
            default:
                return;
            case 1024:
                // The reconnect progress is shown only if it is hidden, so repeated errors do not
                // restart it.
                if (this.activity.progressBar.getVisibility() == View.GONE) {
                    this.activity.progressBar.setShowPercent(false);
                    this.activity.progressBar.setProgress(0);
                    this.activity.progressBar.setVisibility(View.VISIBLE);
                    this.activity.progressText.setVisibility(View.VISIBLE);
                    this.activity.progressText.setText(R.string.network_error_reconnect);
                }
                return;
            case 1025:
                this.activity.progressText.setVisibility(View.GONE);
                this.activity.progressText.setVisibility(View.GONE);
                this.activity.progressBar.setVisibility(View.GONE);
                return;
            case 324:
                // RecordTimeThread posts 324 once a second, and each tick reads the SDK's record
                // time again rather than counting locally.
                String recordTime = AppUtils.formatSeconds(SdkEngine.getInstance().getLocalRecordTime());
                this.activity.recordTimeText.setText(recordTime);
                return;
            case 1021:
                this.activity.toaster.showToast(this.activity, R.string.no_right_access);
                return;
            case 1026:
                // 1026 hides the progress views only if they are showing, and it resets the text
                // to the start-video string.
                if (this.activity.progressText.getVisibility() != View.GONE) {
                    this.activity.progressText.setText(R.string.progress_start_video);
                    this.activity.progressText.setVisibility(View.GONE);
                }
                if (this.activity.progressBar.getVisibility() != View.GONE)
                    this.activity.progressBar.setVisibility(View.GONE);
                return;
            case 1027:
                PlayActivity.logConnectMode(this.activity);
                return;
            case 1028:
                // 1028 resets the bar to 0 with the percentage shown; message 110 later moves it
                // to 50 with the open-video text.
                this.activity.progressBar.setShowPercent(true);
                this.activity.progressBar.setProgress(0);
                this.activity.progressText.setText(R.string.progress_login_device);
                this.activity.progressBar.setVisibility(View.VISIBLE);
                this.activity.progressText.setVisibility(View.VISIBLE);
                // streamFormat 1 (Wi-Fi) gives videoQuality 1 with the button idle. Any other value gives 2.
                if (SdkEngine.getInstance().getSession().networkType == 1) {
                    this.activity.videoQuality = 1;
                    this.activity.qualityButton.setOn(true);
                } else {
                    this.activity.videoQuality = 2;
                    this.activity.qualityButton.setOn(false);
                }

                // Controls are hidden when a switch starts, and the flag is updated too, so a
                // later 312 keeps them hidden.
                this.activity.controlsVisible = false;
                this.activity.setControlsVisible(this.activity.controlsVisible);
                this.activity.toaster.showToast(this.activity, R.string.progress_switch_video);
                return;
            case 1030:
                // OsdCallback sends 1030 only for non-null info with text, so this case reads
                // osdInfo's fields directly.
                this.activity.osdShown = true;
                this.activity.osdText.setVisibility(View.VISIBLE);
                // OSD colour is packed as 0xBBGGRR
                if (this.activity.osdInfo.text_color != 0) {
                    // For example, text_color 0x0000FF gives rgb(255, 0, 0). A value of 0 falls
                    // back to opaque red.
                    this.activity.osdText.setTextColor(Color.rgb(this.activity.osdInfo.text_color & 255, (this.activity.osdInfo.text_color & 65280) >> 8, (this.activity.osdInfo.text_color & 16711680) >> 16));
                } else {
                    this.activity.osdText.setTextColor(Color.RED);
                }
                // OSD position is given on a 1280x720 grid
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.osdText.getLayoutParams();
                // For example, position_x 640 on a 1080-pixel-wide display gives leftMargin 540,
                // and position_y 360 on a 1920-pixel-tall display gives topMargin 960.
                layoutParams.leftMargin = (int) (this.activity.osdInfo.position_x / 1280f * this.activity.displayMetrics.widthPixels);
                layoutParams.topMargin = (int) (this.activity.osdInfo.position_y / 720f * this.activity.displayMetrics.heightPixels);
                String text = this.activity.osdInfo.context.replace("##", "\n");
                this.activity.osdText.setText(text);
                return;
            case 1031:
                if (this.activity.osdShown)
                    this.activity.osdShown = false;

                // 1031 always hides the overlay, even if osdShown was already false.
                this.activity.osdText.setVisibility(View.GONE);
                return;
        }
    }
}
