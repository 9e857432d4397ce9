package com.syrovan.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refilters the device list after every edit of the search box by calling the adapter's
 * notifyDataSetChanged, which rebuilds the results from the current text. The other two callbacks
 * do nothing.
 */
final class DeviceSearchTextWatcher implements TextWatcher {
    final SelectDeviceActivity activity;

    DeviceSearchTextWatcher(SelectDeviceActivity selectDeviceActivity) {
        activity = selectDeviceActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
