/*
 * Login-screen button that opens LanListActivity to browse devices on the local network.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;

import com.syrovan.home.LanListActivity;

final class LoginOpenLanListListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginOpenLanListListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, LanListActivity.class));
	}
}
