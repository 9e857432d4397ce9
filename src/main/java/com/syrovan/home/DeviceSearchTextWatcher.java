package com.syrovan.home;

import android.text.Editable;
import android.text.TextWatcher;

final class DeviceSearchTextWatcher implements TextWatcher {
    final SelectDeviceActivity activity;

    DeviceSearchTextWatcher(SelectDeviceActivity selectDeviceActivity) {
        activity = selectDeviceActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The adapter's notifyDataSetChanged reruns the search filter, so each edit refilters the
        // list.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int before, int count, int position) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int timm, int max, int position) {

    }

}
