/*
 * Dispatches SDK result codes for the play screen. Codes 109 to 136 drive the login, device-info,
 * channel-capacity and open-video steps and set audio, talk, arming and record state. Codes 209 to
 * 236 clear the matching flags, and some show an error or toast. The handler shares the activity's
 * flags with the touch, long-click and gesture listeners. pendingAudioAction links them:
 * long-press sets 2, finger-up sets 1, and messages 121 and 125 act on those values.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class PlayMessageHandler extends Handler {
    final PlayActivity activity;

    PlayMessageHandler(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // 109 and 110 both mark the device as logged in and call requestDeviceInfo. 110 also
            // shows the open-video progress at 50.
            case 109:
                PlayActivity.markDeviceLoggedIn();
                this.activity.loggedIn = true;
                PlayActivity.requestDeviceInfo(this.activity);
                break;
            case 110:
                PlayActivity.markDeviceLoggedIn();
                this.activity.loggedIn = true;
                this.activity.progressText.setText(R.string.progress_open_video);
                this.activity.progressBar.setShowPercent(true);
                // Progress 50 marks the login step; a switch through PlayUiHandler's message 1028
                // first resets the bar to 0.
                this.activity.progressBar.setProgress(50);
                PlayActivity.requestDeviceInfo(this.activity);
                break;
            case 111:
                this.activity.loggedIn = false;
                break;
            case 112:
                // 112 and 113 each only start the next async step, requesting channel capacity and
                // opening video.
                SdkEngine.getInstance().getChannelCapacityAsync();
                break;
            case 113:
                SdkEngine.getInstance().openVideoAsync();
                break;
            case 114:
                // Clearing switchingVideo lets PlaySimpleGestureListener's onFling change channel
                // again.
                this.activity.switchingVideo = false;
                // The network and OSD callbacks are created afresh for this handler each time 114
                // arrives, and the arming state is requested in between.
                SdkEngine.getInstance().setNetworkCallback(new NetworkStateCallback(this));
                SdkEngine.getInstance().getArmingStateAsync();
                SdkEngine.getInstance().setOSDCallback(new OsdCallback(this));
                break;
            case 115:
                // Clearing videoStarted makes the next successful network report in
                // NetworkStateCallback count as the first again.
                this.activity.videoStarted = false;
                break;
            case 116:
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.progressText.setVisibility(View.GONE);
                this.activity.switchingQuality = false;
                break;
            case 118:
                // The audio button's on state is the inverse of audioOn: audio playing gives
                // setOn(false), and 121 sets it back to true.
                this.activity.audioButton.setOn(false);
                this.activity.audioOn = true;
                break;
            case 121:
                this.activity.audioOn = false;
                this.activity.audioButton.setOn(true);
                // A long press that had to stop audio first makes its deferred startTalk call
                // here.
                if (this.activity.pendingAudioAction == 2) {
                    this.activity.pendingAudioAction = 0;
                    PlayActivity.startTalk();
                }
                break;
            case 122:
                // setTalkState runs before talkOn is set, the reverse of 125, where talkOn is
                // cleared first.
                PlayActivity.setTalkState(this.activity, true);
                this.activity.talkOn = true;
                break;
            case 125:
                this.activity.talkOn = false;
                // Pending 1 is set on finger-up after such a talk. startAudio runs before
                // setTalkState resets the talk state.
                if (this.activity.pendingAudioAction == 1) {
                    this.activity.pendingAudioAction = 0;
                    PlayActivity.startAudio(this.activity);
                }
                PlayActivity.setTalkState(this.activity, false);
                break;
            case 132:
                // 132 applies the subscription flag with the same inverse mapping as 130 and 131
                // in CaptureMessageHandler.
                if (SdkEngine.getInstance().getSession().getDeviceState().isAlarmSubscribed) {
                    this.activity.armButton.setOn(false);
                } else {
                    this.activity.armButton.setOn(true);
                }
                break;
            case 133:
                // RecordTimeThread keeps posting the record time only while this flag is true.
                this.activity.recording = true;
                PlayActivity.setRecordState(this.activity, true);
                this.activity.toaster.showToast(this.activity, R.string.start_record);
                PlayActivity.startRecordTimeThread(this.activity);
                break;
            case 136:
                // Clearing recording ends RecordTimeThread's loop after its current one-second
                // sleep.
                this.activity.recording = false;
                PlayActivity.setRecordState(this.activity, false);
                this.activity.toaster.showToast(this.activity, R.string.stop_record);
                break;
            case 209:
                // 209 and 210 both clear loggedIn and show the same login failure, while 211
                // clears it without a message.
                this.activity.loggedIn = false;
                PlayActivity.showError(this.activity, R.string.login_device_fail);
                break;
            case 210:
                this.activity.loggedIn = false;
                PlayActivity.showError(this.activity, R.string.login_device_fail);
                break;
            case 211:
                this.activity.loggedIn = false;
                break;
            case 212:
                PlayActivity.showError(this.activity, R.string.get_device_info_fail);
                break;
            case 213:
                PlayActivity.showError(this.activity, R.string.get_channel_capacity_fail);
                break;
            case 214:
                // 214, 215 and 216 all clear videoStarted; 216 also clears switchingQuality, as
                // 116 does when the switch completes.
                this.activity.videoStarted = false;
                PlayActivity.showError(this.activity, R.string.open_video_fail);
                break;
            case 215:
                this.activity.videoStarted = false;
                PlayActivity.showError(this.activity, R.string.close_video_fail);
                break;
            case 216:
                this.activity.videoStarted = false;
                this.activity.switchingQuality = false;
                PlayActivity.showError(this.activity, R.string.switch_hd_sd_fail);
                break;
            case 218:
                // 218 and 221 only clear audioOn and leave the audio button as it was.
                this.activity.audioOn = false;
                break;
            case 221:
                this.activity.audioOn = false;
                break;
            case 222:
                // 222 shows a talk failure toast, while 225 clears talkOn silently.
                this.activity.toaster.showToast(this.activity, R.string.play_video_talk_fail);
                this.activity.talkOn = false;
                break;
            case 225:
                this.activity.talkOn = false;
                break;
            case 232:
                this.activity.toaster.showToast(this.activity, R.string.get_alarm_state_fail);
                break;
            case 233:
                // 233 stops the local record and clears recording.
                SdkEngine.getInstance().stopLocalRecordAsync();
                this.activity.recording = false;
                break;
            case 236:
                // Unlike 233, 236 clears recording without issuing a stop request.
                this.activity.recording = false;
                break;
            default:
                break;
        }
    }
}
