/*
 * Confirm button of SelectCamera: gathers the serials of checked cameras into a comma-separated
 * list and saves it, with counts, in the user_info preferences. With at least one camera checked
 * it returns RESULT_OK; with none it finishes without saving or setting a result.
 */
package com.syrovan.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class SelectCameraConfirmListener implements View.OnClickListener {
    final SelectCamera activity;

    SelectCameraConfirmListener(SelectCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int selectCount = 0;
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < this.activity.cameras.size(); i++) {
            // is_checked is read through toString, so both a Boolean true and the string true
            // count as checked.
            if (Boolean.parseBoolean(this.activity.cameras.get(i).get("is_checked").toString())) {
                builder.append(this.activity.cameras.get(i).get("sn").toString() + ",");
                selectCount++;
            }
        }

        if (selectCount != 0) {
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("user_info",
                    android.content.Context.MODE_PRIVATE).edit();

            this.activity.deviceDetail = builder.toString().trim();
            // Drops the trailing comma: checked cameras A1 and B2 build A1,B2, and store A1,B2.
            this.activity.deviceDetail = this.activity.deviceDetail.substring(0,
                    this.activity.deviceDetail.length() - 1);

            editor.putInt("push_device_count", selectCount);
            editor.putInt("push_device_all_count", this.activity.cameras.size());
            editor.putString("push_device_detail",this.activity.deviceDetail);

            // push_for_all is true only when every listed camera was checked.
            editor.putBoolean("push_for_all", selectCount == this.activity.cameras.size());

            editor.commit();

            Intent intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
        }

        this.activity.finish();
    }
}
