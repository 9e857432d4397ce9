/*
 * Opens a date-time picker seeded with the end field's current text and aimed at that field.
 */
package com.syrovan.playback;

import android.view.View;

final class EndTimeClickListener implements View.OnClickListener {
    final DateTimePickerActivity activity;

    EndTimeClickListener(DateTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only one picker at a time: a new one is built only when none exists or the last one is
        // no longer showing.
        if (activity.dateTimePicker == null || !activity.dateTimePicker.isShowing()) {
            activity.endDate = activity.endTimeEdit.getText().toString();
            activity.dateTimePicker = new DateTimePicker(activity, activity.endDate);
            activity.dateTimePicker.showDialog(activity.endTimeEdit);
        }
    }
}
