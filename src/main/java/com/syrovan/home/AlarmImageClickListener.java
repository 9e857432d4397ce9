/*
 * Handles a tap on an alarm thumbnail: opens the image pager at the row's position, and when the
 * alarm's state ends in "0" sets it to "2", lowers the fragment's unread count, redraws the list
 * and badge, then marks the alarm read through the SDK on a new thread.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.patrol.AlarmHistory;

final class AlarmImageClickListener implements View.OnClickListener {
    final AlarmMessageAdapter adapter;
    final AlarmHistory item;
    final int position;

    AlarmImageClickListener(AlarmMessageAdapter alarmMessageAdapter, AlarmHistory alarmHistory, int listPosition) {
        adapter = alarmMessageAdapter;
        item = alarmHistory;
        position = listPosition;
    }

    @Override
    public final void onClick(View view) {
        AlarmMessageAdapter.openImagePager(adapter, item.getImageUrl(), position);
        String state = item.getState();
        if (state.endsWith("0")) {
            item.setState("2");
            adapter.fragment.unreadCount--;
            adapter.notifyDataSetChanged();
            adapter.fragment.updateUnreadBadge();
            new Thread(new MarkClickedReadTask(this)).start();
        }
    }

}
