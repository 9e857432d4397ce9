/*
 * Restores the login_more icon on the popup button when the account popup closes.
 */
package com.syrovan.client;

import android.widget.PopupWindow;

import com.deshengzhineng.client.R;

final class LoginPopupDismissListener implements
		PopupWindow.OnDismissListener {
	final LoginActivity activity;

	LoginPopupDismissListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onDismiss() {
		this.activity.popupButton
				.setImageResource(R.drawable.login_more);
	}
}
