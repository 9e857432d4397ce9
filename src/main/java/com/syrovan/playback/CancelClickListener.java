package com.syrovan.playback;

import android.content.DialogInterface;

/**
 * Cancel takes no action; the dialog closes on its own.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	 CancelClickListener(DateTimePicker paramDateTimePicker) {
	  this.picker = paramDateTimePicker;
	 }

	 @Override
	 public final void onClick(DialogInterface paramDialogInterface,
	   int paramInt) {
	 }

	 final DateTimePicker picker;
}
