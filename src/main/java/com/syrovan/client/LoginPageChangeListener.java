package com.syrovan.client;

import android.support.v4.view.at;

final class LoginPageChangeListener implements at {
	final LoginActivity activity;

	LoginPageChangeListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void a(int page) {
		LoginActivity.onAdPageChanged(activity, page);
	}
}
