package com.syrovan.bind;

import android.view.View;

import com.syrovan.control.SdkEngine;

/**
 * Closes the barcode bind page and records the close in the shared session.
 */
final class BindByBarCloseListener implements View.OnClickListener {
	final BindByBarActivity activity;
	
	BindByBarCloseListener(BindByBarActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.finish();
		// Marks the list as changed so the main screen reloads any camera bound here.
		SdkEngine.getInstance().getSession().deviceListChanged = true;
	}
}
