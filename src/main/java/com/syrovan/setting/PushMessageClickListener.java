package com.syrovan.setting;

import android.view.View;

/**
 * Tap on the push message text: asks whether to open the video.
 */
final class PushMessageClickListener implements View.OnClickListener {
	final PushMessageActivity activity;

	PushMessageClickListener(PushMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Shares showGotoVideoDialog with PushMessageHistoryInfoClickListener, so both taps behave
		// the same.
		PushMessageActivity.showGotoVideoDialog(activity);
	}
}
