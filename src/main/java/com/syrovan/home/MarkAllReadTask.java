/*
 * Asks the SDK to mark every alarm read; on a return of 0 it zeroes the fragment's unread count
 * and sets state "2" on each loaded alarm. On any result it posts HideLoadingRunnable to the
 * fragment's handler, which hides the progress view ReadAllClickListener showed.
 */
package com.syrovan.home;

import com.syrovan.control.SdkEngine;
import com.syrovan.patrol.AlarmHistory;

import java.util.Iterator;
import java.util.List;

final class MarkAllReadTask implements Runnable {
    final ReadAllClickListener listener;

    MarkAllReadTask(ReadAllClickListener readAllClickListener) {
        listener = readAllClickListener;
    }

    @Override
    public final void run() {
        List<AlarmHistory> items;
        Iterator<AlarmHistory> iter;

        int ret = SdkEngine.getInstance().getJni().markAllAlarmHistoryRead(
                SdkEngine.getInstance().getSession().connectHandle);
        if (ret == 0) {
            listener.fragment.unreadCount = 0;
            items = (List<AlarmHistory>) listener.fragment.alarmItems;
            for (iter = items.iterator(); iter.hasNext(); ) {
                AlarmHistory item = iter.next();
                item.setState("2");
            }
        }
        listener.fragment.handler.post(new HideLoadingRunnable(this));
    }
}
