/*
 * Opens the system wireless settings from the network dialog, then dismisses that dialog.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;

final class LoginWirelessSettingsListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginWirelessSettingsListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onClick(View view) {
		activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
		activity.networkDialog.dismiss();
	}
}
