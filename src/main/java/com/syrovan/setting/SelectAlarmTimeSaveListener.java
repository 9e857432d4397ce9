/*
 * Save in SelectAlarmTime: stores the text form of the start and end times under push_time_start
 * and push_time_end in the user_info preferences, then returns RESULT_OK. The commit is
 * synchronous, so the caller can read the new values as soon as it gets the result.
 */
package com.syrovan.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class SelectAlarmTimeSaveListener implements View.OnClickListener {
    final SelectAlarmTime activity;

    SelectAlarmTimeSaveListener(SelectAlarmTime activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String startTimeStr = activity.startTime.getTime().toString();
        String endTimeStr = activity.endTime.getTime().toString();

        SharedPreferences.Editor editor = activity.getSharedPreferences("user_info",
                android.content.Context.MODE_PRIVATE).edit();
        editor.putString("push_time_start", startTimeStr);
        editor.putString("push_time_end", endTimeStr);
        editor.commit();

        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
