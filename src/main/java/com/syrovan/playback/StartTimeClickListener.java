/*
 * Opens a date-time picker seeded with the start field's current text and aimed at that field.
 */
package com.syrovan.playback;

import android.view.View;

final class StartTimeClickListener implements View.OnClickListener {
    final DateTimePickerActivity activity;

    StartTimeClickListener(DateTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only one picker at a time: a new one is built only when none exists or the last one is
        // no longer showing.
        if (activity.dateTimePicker == null || !activity.dateTimePicker.isShowing()) {
            activity.startDate = activity.startTimeEdit.getText().toString();
            activity.dateTimePicker = new DateTimePicker(activity, activity.startDate);
            activity.dateTimePicker.showDialog(activity.startTimeEdit);
        }
    }
}
