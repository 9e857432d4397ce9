/*
 * Opens the account list popup on the login screen by delegating to LoginActivity when clicked.
 */
package com.syrovan.client;

import android.view.View;

final class AccountPopupClickListener implements View.OnClickListener {
	final LoginActivity activity;

	AccountPopupClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onClick(View view) {
		LoginActivity.showAccountListPopup(activity);
	}
}
