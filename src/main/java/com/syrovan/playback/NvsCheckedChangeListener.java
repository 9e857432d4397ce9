/*
 * Stores the checkbox state in preferences under get_nvs_recode on every change, so the choice is
 * kept beyond this screen.
 */
package com.syrovan.playback;

import android.widget.CompoundButton;

import com.syrovan.utility.PrefsHelper;

final class NvsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DateTimePickerActivity activity;

    NvsCheckedChangeListener(DateTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper.putBoolean("get_nvs_recode", isChecked);
    }
}
