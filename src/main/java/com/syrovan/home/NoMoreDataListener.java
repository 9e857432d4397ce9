/*
 * Shows a short no-more-data toast whenever the device list's last item becomes visible. It loads
 * nothing and changes no state.
 */
package com.syrovan.home;

import android.widget.Toast;

import com.deshengzhineng.client.R;

final class NoMoreDataListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {
	final DeviceListFragment fragment;

	NoMoreDataListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final void onLastItemVisible() {
		Toast.makeText(fragment.getActivity(), R.string.pull_to_refresh_no_more_data, Toast.LENGTH_SHORT).show();
	}
}
