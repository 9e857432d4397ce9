/*
 * Check-all box of SelectCamera: writes the new state into the is_checked entry of every camera
 * map, then refreshes the adapter, whose getView copies that entry into each visible check box.
 */
package com.syrovan.setting;

import android.widget.CompoundButton;

final class SelectCameraCheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final SelectCamera activity;

    SelectCameraCheckAllListener(SelectCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        for (int i = 0; i < this.activity.cameras.size(); i++)
        {
            this.activity.cameras.get(i).put("is_checked", Boolean.valueOf(isChecked));
        }

        this.activity.adapter.notifyDataSetChanged();
    }
}
