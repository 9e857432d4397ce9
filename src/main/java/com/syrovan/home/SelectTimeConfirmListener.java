/*
 * Confirm handler for the date picker that turns the selected dates into a start and end time and
 * returns them as extras with RESULT_OK before closing the activity. With no selection it finishes
 * without setting a result, and too many dates show a toast and keep the screen open.
 */
package com.syrovan.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Date;
import java.util.List;

final class SelectTimeConfirmListener implements android.view.View.OnClickListener {
	final SelectTimeActivity activity;

	SelectTimeConfirmListener(SelectTimeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		List list = activity.calendarView.getSelectedDates();
		if (list != null && list.size() > 0) {
			if (list.size() > activity.maxSelectCount) {
				Toast.makeText(activity, (new StringBuilder("\u9009\u62E9\u65E5\u671F\u4E0D\u80FD\u5927\u4E8E")).append(activity.maxSelectCount).append("\u5929,\u8BF7\u91CD\u65B0\u9009\u62E9").toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			if (list.size() == 1) {
				Date date = (Date) list.get(0);
				activity.startTime = date.getTime();
				// The end time is start + 0x5265c00 (86,400,000) - 60,000, which is 86,340,000 ms
				// after the start.
				activity.endTime = (activity.startTime + 0x5265c00L) - 60000L;
			} else {
				// The start comes from the first date and the end from the last, which relies on
				// getSelectedDates returning the dates in order.
				Date date1 = (Date) list.get(0);
				Date date2 = (Date) list.get(list.size() - 1);
				activity.startTime = date1.getTime();
				activity.endTime = (date2.getTime() + 0x5265c00L) - 60000L;
			}
			Intent intent = (new Intent()).putExtra("startTime", activity.startTime).putExtra("endTime", activity.endTime);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		activity.finish();
	}
}
