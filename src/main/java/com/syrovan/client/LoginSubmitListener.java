package com.syrovan.client;

import android.view.View;

final class LoginSubmitListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSubmitListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	/**
	 * Opens the saved-account popup.
	 */
	public final void onClick(View view) {
		LoginActivity.showAccountListPopup(activity);
	}
}
