/*
 * Opens LoginActivity's bottom menu when the platform address control is tapped.
 */
package com.syrovan.client;

import android.view.View;

final class PlatformAddressClickListener implements View.OnClickListener {
	final LoginActivity activity;

	PlatformAddressClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onClick(View view) {
		LoginActivity.showBottomMenu(activity);
	}
}
