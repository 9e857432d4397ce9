package com.syrovan.client;

import android.view.View;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class AudioClickListener implements View.OnClickListener {
	final PlayActivity activity;

	AudioClickListener(PlayActivity playActivity) {
		activity = playActivity;
	}

	/**
	 * Toggles audio when action 3 is allowed. audioOn decides between stop and start.
	 */
	public final void onClick(View view) {
		// Rapid taps are dropped before the capability check, so they send no refusal message
		// either.
		if (!AppUtils.isRapidClick()
				&& PlayActivity.checkActionAllowed(activity,3)) {
			if (activity.audioOn) {
				SdkEngine.getInstance().closeAudioAsync();
			} else {
				PlayActivity.startAudio(activity);
			}
		}
	}
}
