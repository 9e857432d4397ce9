/*
 * Dialog button handler that copies the picker's current dateTime string into the given text
 * field, whichever button was pressed.
 */
package com.syrovan.playback;

import android.content.DialogInterface;
import android.widget.EditText;

final class ResetDateTimeClickListener implements DialogInterface.OnClickListener {
    final DateTimePicker picker;
    final EditText editText;

    ResetDateTimeClickListener(DateTimePicker picker, EditText editText) {
        this.picker = picker;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        editText.setText(picker.dateTime);
    }
}
