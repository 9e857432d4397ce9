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
	 * Refused while patrolStarting is set, so a capture cannot overlap a patrol start.
	 */
	public final void onClick(View view) {
		if (!AppUtils.isRapidClick()
				&&  PlayActivity.checkActionAllowed(activity,
						5)
				&& !activity.patrolStarting) {
				if (activity.isLanMode) {
					PlayActivity.currentDeviceName = activity.lanDeviceName;
				} else {
					PlayActivity.currentDeviceName = SdkEngine.getInstance()
							.getNodeName(activity.channelNo);
				}
			// Type 2 path; it is handed to the SDK, and patrolStarting is set until cleared
			// elsewhere.
			PlayActivity.currentFilePath = AppUtils.buildMediaFilePath(2,
					PlayActivity.currentDeviceName, activity);
			SdkEngine.getInstance().setLocalRecordPathAsync(
					PlayActivity.currentFilePath);
			activity.patrolStarting = true;
		}
	}
}
