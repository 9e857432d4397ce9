package com.syrovan.client;

import android.view.View;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class PlayCaptureClickListener implements View.OnClickListener {
	final PlayActivity activity;

	PlayCaptureClickListener(PlayActivity playActivity) {
		activity = playActivity;
	}

	/**
	 * Refused while capturing is set, so a capture cannot overlap a patrol start.
	 */
	public final void onClick(View view) {
		if (!AppUtils.isRapidClick()
				&&  PlayActivity.checkActionAllowed(activity,
						5)
				&& !activity.capturing) {
				if (activity.isLanMode) {
					PlayActivity.currentDeviceName = activity.lanDeviceName;
				} else {
					PlayActivity.currentDeviceName = SdkEngine.getInstance()
							.getNodeName(activity.deviceNodeId);
				}
			// Type 2 path; it is handed to the SDK, and capturing is set until cleared
			// elsewhere.
			PlayActivity.capturePath = AppUtils.buildMediaFilePath(2,
					PlayActivity.currentDeviceName, activity);
			SdkEngine.getInstance().localCaptureAsync(
					PlayActivity.capturePath);
			activity.capturing = true;
		}
	}
}
