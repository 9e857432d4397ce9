package com.syrovan.setting;

import android.view.View;

/**
 * Retry button that re-runs the activity's retry action.
 */
final class PushMessageRetryListener implements View.OnClickListener {
	final PushMessageActivity activity;

	PushMessageRetryListener(PushMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PushMessageActivity.showGotoVideoDialog(activity);
	}
}
