/*
 * Pull-to-refresh listener for the LAN list. It asks the activity to post a refresh, then sets the
 * header's last-updated label to the localized prefix followed by the current date and time.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.app.YunApplication;

final class LanListRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final LanListActivity activity;

	LanListRefreshListener(LanListActivity lanlistactivity) {
		activity = lanlistactivity;
	}

	public final void onRefresh(PullToRefreshBase pulltorefreshbase) {
		activity.postRefresh();
		// The time is formatted through the application context with abbreviated date and time
		// fields.
		String s = DateUtils.formatDateTime(YunApplication.appContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel((new StringBuilder()).append(activity.getString(R.string.pull_to_refresh_last_update_time)).append(s).toString());
	}
}
