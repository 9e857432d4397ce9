/*
 * Date-set callback for RemotePlaybackList that shows the activity's calendar text in a toast. The
 * year, month and day arguments are not read, so the toast does not show the picked values.
 */
package com.syrovan.playback;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	 DateSetListener(RemotePlaybackList list) {
	  this.list = list;
	 }
	 
	 @Override
	 public final void onDateSet(DatePicker datePicker, int year,
	   int monthOfYear, int dayOfMonth) {
	  Toast.makeText(list, list.calendar.toString(),
	    Toast.LENGTH_SHORT).show();
	 }

	 private final RemotePlaybackList list;
}
