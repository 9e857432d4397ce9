/*
 * Checks the start and end times typed on the picker screen and the chosen record types, then
 * opens PlaybackFileList with them and closes this screen. The checks run in order: start present,
 * end present, the compareDateStrings result, and at least one type box ticked. Each failed check
 * shows a toast and leaves the screen open.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;

final class SearchClickListener implements View.OnClickListener {
    final DateTimePickerActivity activity;

    SearchClickListener(DateTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both fields are trimmed first, so text made only of spaces counts as empty.
        activity.startDate = activity.startTimeEdit.getText().toString().trim();
        activity.endDate = activity.endTimeEdit.getText().toString().trim();
        if (activity.startDate != null && !activity.startDate.equals(""))// 开始时间不为空，继续判断开始时间小于结束时间
        {
            if (activity.endDate != null && !activity.endDate.equals(""))// 结束时间不为空
            {
                // Only a result of 1 stops the search here; -1, 0 and any other value fall through
                // and go on to launch.
                int resultDate = AppUtils.compareDateStrings(activity.startDate, activity.endDate);
                switch (resultDate) {
                    case 1:
                        Toast.makeText(activity.getApplicationContext(), "开始时间必须小于结束时间!", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case -1:
                    case 0:
                    default:
                        // -1 goes ahead silently, while 0 and any other value show a toast first
                        // and then still go ahead.
                        if (resultDate == -1) {

                        } else if (resultDate == 0) {
                            Toast.makeText(activity.getApplicationContext(), "时间比较异常", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(activity.getApplicationContext(), "时间相同", Toast.LENGTH_SHORT).show();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, PlaybackFileList.class);
                        intent.putExtra("StartDateTime", activity.startDate);
                        intent.putExtra("EndDateTime", activity.endDate);
                        intent.putExtra("nodeId", activity.nodeId);
                        intent.putExtra("channelnodeId", activity.channelNodeId);
                        intent.putExtra("title", "RemotePlayback");
                        // The three boxes form a bit mask of 1, 2 and 4; for example the first and
                        // third ticked give 5.
                        int type = 0;
                        if ((((CheckBox) activity.findViewById(R.id.cb_type1)).isChecked())) {
                            type += 1;
                        }

                        if (((CheckBox) activity.findViewById(R.id.cb_type2)).isChecked()) {
                            type += 2;
                        }

                        if (((CheckBox) activity.findViewById(R.id.cb_type3)).isChecked()) {
                            type += 4;
                        }
                        // With no box ticked nothing is launched and the screen stays open.
                        if (type == 0) {
                            Toast.makeText(activity.getApplicationContext(), "请至少选择一种录像类型", Toast.LENGTH_SHORT).show();
                        } else {
                            intent.putExtra("type", type);
                            activity.startActivity(intent);
                            // This screen is finished after the launch, so it is removed from the
                            // back stack.
                            activity.finish();
                        }

                        break;
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "请选择开始时间", Toast.LENGTH_SHORT).show();
        }
    }
}
