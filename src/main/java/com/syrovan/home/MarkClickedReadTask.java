/*
 * Tells the SDK, over the session's connect handle, that the alarm held by the tapping
 * AlarmImageClickListener is read; the listener has already updated the local state and count.
 */
package com.syrovan.home;

import com.syrovan.control.SdkEngine;

final class MarkClickedReadTask implements Runnable {
    final AlarmImageClickListener clickListener;

    MarkClickedReadTask(AlarmImageClickListener alarmImageClickListener) {
        clickListener = alarmImageClickListener;
    }

    @Override
    public final void run() {
        SdkEngine.getInstance().getJni().markAlarmHistoryRead(
                SdkEngine.getInstance().getSession().connectHandle,
                clickListener.item.getId());
    }
}
