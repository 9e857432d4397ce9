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
		// Other code can read bindClosed to tell a user close apart from a completed bind.
		SdkEngine.getInstance().getSession().bindClosed = true;
	}
}
