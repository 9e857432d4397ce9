/*
 * Turns playback status codes into changes on the display: starting the progress loop and setting
 * the seek bar range, closing the screen on failure, and switching the control button between play
 * and pause. Code 161 takes the length from the local playback result and 168 from the remote one,
 * and they format it differently: the local length goes to formatTime as is, the remote length
 * multiplied by 1000. The button tag set here is what PlaybackControlClickListener reads to choose
 * pause or resume.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class PlaybackStateHandler extends Handler {
    final PlaybackDisplay display;

    PlaybackStateHandler(PlaybackDisplay display) {
        this.display = display;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 161:
                // Starts the periodic progress updates; the length read next sets the seek bar
                // maximum that ProgressHandler clamps against.
                display.postProgressUpdate();

                display.totalLength = SdkEngine.getInstance().getSession().getDeviceState().localPlaybackResult.recordLength;
                display.seekBar.setMax(display.totalLength);
                display.totalTimeText.setText("/" + PlaybackDisplay.formatTime(display.totalLength));
                break;
            case 261:
                // Start failure: hide the progress helper, tell the user, and close the screen.
                display.playerHelper.hide();
                display.toaster.showToast(display, R.string.playback_start_fail);
                display.finish();
                break;
            case 268:
                display.playerHelper.hide();
                display.toaster.showToast(display, "打开录像文件失败");
                display.finish();
                break;
            case 163:
                // Tag 2 makes the next click resume, and the button shows the play image.
                display.controlButton.setTag(2);
                display.controlButton.setBackgroundResource(R.drawable.play_page_button_play_nor);
                display.toaster.showToast(display, R.string.playback_pause);

                break;
            case 269:
                display.toaster.showToast(display, R.string.playback_pause_fail);
                break;
            case 164:

                // Tag 1 makes the next click pause, and the button shows the pause image.
                display.controlButton.setTag(1);
                display.controlButton.setBackgroundResource(R.drawable.play_page_button_pause_nor);
                display.toaster.showToast(display, R.string.playback_resume);
                break;
            case 168:


                display.postProgressUpdate();
                // The remote length comes from continuousTime; if that is 0, the Length extra from
                // RecordItemClickListener, stop minus start divided by 1000, is used instead.
                display.totalLength = SdkEngine.getInstance().getSession().getDeviceState().remotePlaybackResult.continuousTime;
                if (display.totalLength == 0) {
                    display.totalLength = (int) display.getIntent().getLongExtra("Length", 0);
                }
                display.seekBar.setMax(display.totalLength);
                // The remote length is multiplied by 1000 before formatting; for example 90 is
                // passed as 90000.
                display.totalTimeText.setText("/" + PlaybackDisplay.formatTime(display.totalLength * 1000));
                break;
            case 169:
                // Same pause state as code 163: tag 2, play image and the pause toast.
                display.controlButton.setTag(2);
                display.controlButton.setBackgroundResource(R.drawable.play_page_button_play_nor);
                display.toaster.showToast(display, R.string.playback_pause);

                break;
            case 170:
                // Same resume state as code 164: tag 1, pause image and the resume toast.
                display.controlButton.setTag(1);
                display.controlButton.setBackgroundResource(R.drawable.play_page_button_pause_nor);
                display.toaster.showToast(display, R.string.playback_resume);
                break;
        }
    }
}
