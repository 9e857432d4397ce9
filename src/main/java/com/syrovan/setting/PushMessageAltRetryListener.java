package com.syrovan.setting;

import android.view.View;

/**
 * Second retry button that runs the same action as PushMessageRetryListener.
 */
final class PushMessageAltRetryListener implements View.OnClickListener {
	final PushMessageActivity activity;

	PushMessageAltRetryListener(PushMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PushMessageActivity.showGotoVideoDialog(activity);
	}
}
