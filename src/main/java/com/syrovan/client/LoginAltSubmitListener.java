package com.syrovan.client;

import android.view.View;

final class LoginAltSubmitListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginAltSubmitListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onClick(View view) {
		LoginActivity.showBottomMenu(activity);
	}
}
