/*
 * Opens the scanner screen from the bar-code bind screen. It then dismisses that screen's dialog
 * and finishes the screen, so backing out of the scanner does not return here.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.view.View;

import com.zxing.activity.CaptureActivity;

final class BindByBarScanListener implements View.OnClickListener {
	final BindByBarActivity activity;
	
	BindByBarScanListener(BindByBarActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        activity.startActivity(intent);
        // The dialog is dismissed before finish() so that it is not left attached to a closing
        // activity.
        activity.dialog.dismiss();
        activity.finish();
	}
}
