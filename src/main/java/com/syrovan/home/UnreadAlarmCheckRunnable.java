/*
 * Asks the JNI layer for the unread alarm history count on the session's connect handle. Only a
 * count above zero posts UnreadAlarmShowRunnable to the main looper; zero or less leaves the
 * indicator alone.
 */
package com.syrovan.home;

import android.os.Handler;

import com.syrovan.control.SdkEngine;

final class UnreadAlarmCheckRunnable implements Runnable {
    final MainActivity activity;

    UnreadAlarmCheckRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (SdkEngine.getInstance().getJni().getAlarmHistoryUnreadCount(SdkEngine.getInstance().getSession().connectHandle) > 0) {
            new Handler(this.activity.getMainLooper()).post(new UnreadAlarmShowRunnable(this));
        }
    }
}
