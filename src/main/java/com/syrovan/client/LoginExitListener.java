/*
 * Exit button: finishes the login activity and then calls release on it.
 */
package com.syrovan.client;

import android.view.View;

final class LoginExitListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginExitListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onClick(View view) {
		activity.finish();
		activity.release();
	}
}
