package com.syrovan.home;

final class UnreadAlarmShowRunnable implements Runnable {
    final UnreadAlarmCheckRunnable parent;

    UnreadAlarmShowRunnable(final UnreadAlarmCheckRunnable parent) {
        this.parent = parent;
    }

    /**
     * Value 0 is View.VISIBLE; this must run on the main thread.
     */
    @Override
    public final void run() {
        this.parent.activity.unreadImage.setVisibility(0);
    }
}
