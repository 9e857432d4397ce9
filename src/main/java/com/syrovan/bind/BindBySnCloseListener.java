/*
 * Closes the serial-number bind screen and sets the session's deviceListChanged flag, so a screen
 * that checks that flag can reload its devices.
 */
package com.syrovan.bind;

import android.view.View;

import com.syrovan.control.SdkEngine;

final class BindBySnCloseListener implements View.OnClickListener {
	final BindBySnActivity activity;
	
	BindBySnCloseListener(BindBySnActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.finish();
		SdkEngine.getInstance().getSession().deviceListChanged = true;
	}
}
