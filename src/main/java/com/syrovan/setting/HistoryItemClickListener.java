/*
 * Row click in the history list: copies the row's serial and channel text into HistoryActivity,
 * then asks whether to open the video.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.deshengzhineng.client.R;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.sn = ((TextView)view.findViewById(R.id.tv_alarm_sn)).getText().toString();
        // parseInt throws NumberFormatException if the channel cell is not a plain integer.
        activity.channel = Integer.parseInt(((TextView)view.findViewById(R.id.tv_alarm_channel)).getText().toString());
        HistoryActivity.showGotoVideoDialog(activity);
    }
}
