/*
 * Asks the SDK, over the current session's connect handle, for the unread alarm count, stores it
 * in the fragment's unreadCount and then posts a badge update through the fragment.
 */
package com.syrovan.home;

import com.syrovan.control.SdkEngine;

final class AlarmUnreadRefreshTask implements Runnable {
    final MessageFragment fragment;

    AlarmUnreadRefreshTask(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public final void run() {
        fragment.unreadCount = SdkEngine.getInstance().getJni().getAlarmHistoryUnreadCount(SdkEngine.getInstance().getSession().connectHandle);
        MessageFragment.postUnreadBadgeUpdate(fragment);
    }
}
