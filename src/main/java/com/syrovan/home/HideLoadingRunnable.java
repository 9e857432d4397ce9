/*
 * Posted to the message fragment's handler by MarkAllReadTask: hides the progress view, redraws
 * the alarm list with its updated states and posts a badge update.
 */
package com.syrovan.home;

import android.view.View;

final class HideLoadingRunnable implements Runnable {
    final MarkAllReadTask task;

    HideLoadingRunnable(MarkAllReadTask markAllReadTask) {
        task = markAllReadTask;
    }

    @Override
    public final void run() {
        task.listener.fragment.progressView.setVisibility(View.GONE);
        task.listener.fragment.alarmAdapter.notifyDataSetChanged();
        MessageFragment.postUnreadBadgeUpdate(task.listener.fragment);
    }
}
