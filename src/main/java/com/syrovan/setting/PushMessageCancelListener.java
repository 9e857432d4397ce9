/*
 * Cancel button of PushMessageActivity's confirm dialog: it only dismisses the dialog, leaving the
 * SDK and the activity untouched.
 */
package com.syrovan.setting;

import android.view.View;

final class PushMessageCancelListener implements View.OnClickListener {
	final PushMessageActivity activity;

	PushMessageCancelListener(PushMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.confirmDialog.dismiss();
	}
}
