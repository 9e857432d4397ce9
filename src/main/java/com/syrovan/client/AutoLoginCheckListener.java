/*
 * Saves the auto-login checkbox state under the auto_login key in the private user_info
 * preferences each time it changes.
 */
package com.syrovan.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AutoLoginCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	AutoLoginCheckListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("auto_login", isChecked);
		// commit writes synchronously on the calling thread and reports success, but its result is
		// not checked.
		editor.commit();
	}
}
