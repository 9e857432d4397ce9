/*
 * Cancel in SelectAlarmTime: finishes the screen without saving anything or setting a result here.
 */
package com.syrovan.setting;

import android.view.View;

final class SelectAlarmTimeCancelListener implements View.OnClickListener {
    final SelectAlarmTime activity;

    SelectAlarmTimeCancelListener(SelectAlarmTime activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
