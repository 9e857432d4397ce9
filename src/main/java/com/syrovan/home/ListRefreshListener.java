/*
 * Pull-to-refresh listener for the device list. It updates the last-updated label with the current
 * date and time, starts the fragment's refresh timer, and requests the device list from an
 * AsyncTask.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final DeviceListFragment fragment;

	ListRefreshListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final void onRefresh(PullToRefreshBase pulltorefreshbase) {
		String s = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel((new StringBuilder()).append(fragment.getString(R.string.pull_to_refresh_last_update_time)).append(s).toString());
		// The timer is started before the request is issued, and the handlers stop it when a
		// refresh ends or times out.
		DeviceListFragment.startRefreshTimer(fragment);
		(new RefreshDeviceTask(fragment)).execute(new Void[0]);
	}
}
