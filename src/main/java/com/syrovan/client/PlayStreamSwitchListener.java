/*
 * Toggles the video stream between quality 1 and 2, asks the SDK to reopen the channel with that
 * stream, and shows switching progress.
 */
package com.syrovan.client;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class PlayStreamSwitchListener implements View.OnClickListener {
	final PlayActivity activity;

	PlayStreamSwitchListener(PlayActivity playActivity) {
		activity = playActivity;
	}

	/**
	 * switchingQuality blocks repeat switches until the reopen finishes and it is cleared elsewhere.
	 */
	public final void onClick(View view) {
		if ((!AppUtils.isRapidClick())
				&& (!activity.switchingQuality)) {
			// Any local recording is stopped before the stream changes.
			if (activity.recording) {
				SdkEngine.getInstance().stopLocalRecordAsync();
			}
			// Quality 1 goes to 2 with the button turned off, and any other value goes to 1 with
			// the button turned on.
			if (activity.videoQuality == 1) {
				activity.qualityButton.setOn(false);
				activity.videoQuality = 2;
			} else {
				activity.qualityButton.setOn(true);
				activity.videoQuality = 1;
			}
			// The request uses the activity's current channel index, the new codeStream and video
			// type 1. The result object is passed in for the SDK to fill.
			HMDefines.OpenVideoParam openVideoParam = new HMDefines.OpenVideoParam();
			openVideoParam.channel = activity.channelIndex;
			openVideoParam.codeStream = activity.videoQuality;
			openVideoParam.videoType = 1;
			HMDefines.OpenVideoRes openVideoRes = new HMDefines.OpenVideoRes();
			SdkEngine.getInstance().switchHDSDAsync(openVideoParam,
					openVideoRes);
			activity.switchingQuality = true;
			activity.progressBar.setShowPercent(true);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressText.setText(R.string.progress_switch_hd_sd);
			activity.progressText.setVisibility(View.VISIBLE);
		}
	}
}
