/*
 * Clears the password field after any change to the user name, so a password never stays paired
 * with a different account.
 */
package com.syrovan.client;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginUserTextWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginUserTextWatcher(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void afterTextChanged(Editable editable) {
		activity.pwdEdit.setText("");
	}

	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
	}
}
