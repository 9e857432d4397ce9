/*
 * Shows a dialog with date and time pickers and keeps dateTime, a "yyyy-MM-dd HH:mm" string, in
 * step with them. showDialog inflates the pickers, seeds them from dateTime, builds the dialog and
 * then recomputes the text. Every later change in either picker goes through onTimeChanged, which
 * rebuilds dateTime and sets it as the title. The positive button passes the entry field to
 * ResetDateTimeClickListener.
 */
package com.syrovan.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.deshengzhineng.client.R;
import com.syrovan.utility.DateFormatUtil;

import java.util.Calendar;

public final class DateTimePicker implements DatePicker.OnDateChangedListener,
	TimePicker.OnTimeChangedListener {
	private final Activity activity;
	String dateTime;
	private AlertDialog dialog;
	private TimePicker timePicker;
	private DatePicker datePicker;

	public DateTimePicker(Activity activity, String initDateTime) {
		this.activity = activity;
		this.dateTime = initDateTime;
	}

	public final void showDialog(final EditText expectDateTimeText) {
		// A second call while the dialog is up is ignored, so repeated taps on the field cannot
		// stack dialogs.
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		init(datePicker, timePicker);
		dialog = new AlertDialog.Builder(activity).setTitle(dateTime).setView(
			dateTimeLayout).setPositiveButton("设置", new ResetDateTimeClickListener(this, expectDateTimeText)).setNegativeButton(
				"取消", new CancelClickListener(this)).show();
		onTimeChanged(null, 0, 0);
	}

	private void init(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		// Null or empty text keeps the current time that Calendar.getInstance() gives.
		if (dateTime == null || "".equals(dateTime)) {
		} else {
			calendar.setTimeInMillis(DateFormatUtil.parseTime(dateTime, "yyyy-MM-dd HH:mm"));
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// The listener is attached only after the hour and minute are set, so those setters cannot
		// call onTimeChanged while dialog is still null on the first show.
		timePicker.setOnTimeChangedListener(this);
	}
	
	final void invalidateDialogTitle() {
		dialog.setTitle(dateTime);
	}

	public final boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	@Override
	public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		onTimeChanged(null, 0, 0);
	}

	@Override
	public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		Calendar calendar = Calendar.getInstance();
		// The hour and minute arguments are ignored and the values come from both pickers. The
		// seconds that getInstance leaves in the calendar are dropped by the minute-level format.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		dateTime = DateFormatUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
		invalidateDialogTitle();
	}
}
