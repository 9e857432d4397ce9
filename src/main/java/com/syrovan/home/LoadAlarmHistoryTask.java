/*
 * Fetches one page of alarm history and delivers it through a prepared Message with what 0, the
 * list in obj and the page in arg2.
 */
package com.syrovan.home;

import android.os.Message;

import com.syrovan.patrol.AlarmHistory;
import com.syrovan.patrol.PatrolWebService;

import java.util.ArrayList;

final class LoadAlarmHistoryTask implements Runnable {
    final MessageFragment fragment;
    final boolean refresh;
    final Message message;

    LoadAlarmHistoryTask(MessageFragment messageFragment, boolean refresh, Message message) {
        fragment = messageFragment;
        this.refresh = refresh;
        this.message = message;
    }

    @Override
    public final void run() {
        int page;
        // A refresh restarts at page 1; otherwise the page after fragment.alarmPage is fetched,
        // e.g. 3 gives 4.
        if (refresh) {
            page = 1;
        } else {
            page = fragment.alarmPage + 1;
        }
        PatrolWebService.getSystemMessages(1);
        // The window ends now and starts 2678400000 ms earlier, that is 31 × 86400000 ms or 31
        // days.
        ArrayList<AlarmHistory> alarmHistory = PatrolWebService.getAlarmHistory(
                System.currentTimeMillis() - (2678400000L),
                System.currentTimeMillis(),
                page,
                "全部",
                "");

        message.what = 0;
        message.obj = alarmHistory;
        message.arg2 = page;
        message.sendToTarget();

    }

}
