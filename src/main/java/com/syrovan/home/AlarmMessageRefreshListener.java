/*
 * Hands pull-to-refresh events for the alarm list to MessageFragment.loadAlarmMessages, with true
 * for a pull and false when the last item comes into view, and stamps each pull with the current
 * time in the header.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.app.YunApplication;

/**
 * Pull-to-refresh callbacks for the alarm message list: the pull-down form reloads from the first
 * page, reaching the last item loads the next page.
 */
final class AlarmMessageRefreshListener implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
    final MessageFragment fragment;

    AlarmMessageRefreshListener(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase pullToRefreshBase) {
        fragment.loadAlarmMessages(true);
        // The date and time of the pull, abbreviated, are appended to the last-update string
        // resource and shown as the header label; reaching the last item sets no label.
        String formatDateTime = DateUtils.formatDateTime(
                YunApplication.appContext,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.getString(R.string.pull_to_refresh_last_update_time) + formatDateTime);
    }

    @Override
    public final void onLastItemVisible() {
        fragment.loadAlarmMessages(false);
    }
}
