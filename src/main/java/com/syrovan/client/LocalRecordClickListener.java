/*
 * Starts or stops local recording of the playing video, depending on the activity's recording
 * flag, once a rapid-click check and action 4 both pass.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class LocalRecordClickListener implements View.OnClickListener {
	final PlayActivity activity;

	LocalRecordClickListener(PlayActivity playActivity) {
		activity = playActivity;
	}

	public final void onClick(View view) {
		if ((!AppUtils.isRapidClick())
				&&  PlayActivity.checkActionAllowed(activity,
		4)) {
			// The device name comes from the LAN device in LAN mode, and otherwise from the SDK
			// node name for deviceNodeId.
			if (activity.isLanMode) {
				PlayActivity.currentDeviceName = activity.lanDeviceName;
			} else {
				PlayActivity.currentDeviceName = SdkEngine.getInstance()
						.getNodeName(activity.deviceNodeId);
			}
			// The type 1 path is rebuilt on every click, including clicks that only stop
			// recording.
			PlayActivity.currentFilePath = AppUtils.buildMediaFilePath(1,
					PlayActivity.currentDeviceName, activity);
			//开始录制
			if (activity.recording) {
				SdkEngine.getInstance().stopLocalRecordAsync();
			} else {
				SdkEngine.getInstance().startLocalRecordAsync(
						PlayActivity.currentFilePath);
			}
		}
	}
}
