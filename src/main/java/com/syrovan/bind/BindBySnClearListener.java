/*
 * Clears the serial-number, password and device-name fields of the serial-number bind screen, then
 * dismisses the dialog that offered this action.
 */
package com.syrovan.bind;

import android.view.View;

final class BindBySnClearListener implements View.OnClickListener {
	final BindBySnActivity activity;
	
	BindBySnClearListener(BindBySnActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.sn.setText("");
        activity.pass.setText("");
        activity.nameInput.setText("");
        activity.dialog.dismiss();
	}
}
