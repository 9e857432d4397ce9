/*
 * Makes MainActivity's unread indicator visible; UnreadAlarmCheckRunnable posts it after finding
 * unread alarms. Nothing ever hides it here.
 */
package com.syrovan.home;

import android.view.View;

final class UnreadAlarmShowRunnable implements Runnable {
    final UnreadAlarmCheckRunnable parent;

    UnreadAlarmShowRunnable(final UnreadAlarmCheckRunnable parent) {
        this.parent = parent;
    }

    /**
     * This must run on the main thread.
     */
    @Override
    public final void run() {
        this.parent.activity.unreadImage.setVisibility(View.VISIBLE);
    }
}
