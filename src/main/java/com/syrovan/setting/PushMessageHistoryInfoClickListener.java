package com.syrovan.setting;

import android.view.View;

/**
 * Tap on the history info text: the same question as PushMessageClickListener.
 */
final class PushMessageHistoryInfoClickListener implements View.OnClickListener {
	final PushMessageActivity activity;

	PushMessageHistoryInfoClickListener(PushMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Identical to PushMessageClickListener's onClick, so a change to one should go to both.
		PushMessageActivity.showGotoVideoDialog(activity);
	}
}
