/*
 * Opens RetrievePwdActivity from the login screen with an explicit intent; the login activity
 * stays open.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;

import com.syrovan.account.RetrievePwdActivity;

final class OpenRetrievePwdListener implements View.OnClickListener {
	final LoginActivity activity;

	OpenRetrievePwdListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, RetrievePwdActivity.class);
		activity.startActivity(intent);
	}
}
