/*
 * Opens RegisterActivity from the login screen with an explicit intent; the login activity is not
 * finished.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;

import com.syrovan.account.RegisterActivity;

final class OpenRegisterListener implements View.OnClickListener {
	final LoginActivity activity;

	OpenRegisterListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
}
