/*
 * Tells the SDK, over the session's connect handle, that one alarm is read by its id;
 * AlarmMessageAdapter.onItemClick starts it after changing the local state and unread count.
 */
package com.syrovan.home;

import com.syrovan.control.SdkEngine;
import com.syrovan.patrol.AlarmHistory;

final class MarkItemReadTask implements Runnable {
    final AlarmMessageAdapter adapter;
    final AlarmHistory item;

    MarkItemReadTask(AlarmMessageAdapter alarmMessageAdapter, AlarmHistory alarmHistory) {
        adapter = alarmMessageAdapter;
        item = alarmHistory;
    }

    @Override
    public final void run() {
        SdkEngine.getInstance().getJni().markAlarmHistoryRead(
                SdkEngine.getInstance().getSession().connectHandle,
                item.getId());
    }
}
