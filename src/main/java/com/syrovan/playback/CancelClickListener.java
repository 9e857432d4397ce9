/*
 * Handles the negative button of the picker dialog. onClick does nothing, because an AlertDialog
 * closes itself when one of its buttons is pressed.
 */
package com.syrovan.playback;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	 CancelClickListener(DateTimePicker dateTimePicker) {
	  this.picker = dateTimePicker;
	 }

	 @Override
	 public final void onClick(DialogInterface dialog,
	   int which) {
	 }

	 final DateTimePicker picker;
}
