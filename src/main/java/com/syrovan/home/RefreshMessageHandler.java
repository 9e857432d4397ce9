/*
 * Handler for refresh progress messages. Code 1011 ends the pull-to-refresh, shows a timeout toast
 * and stops the refresh timer. Code 1009 tells the device adapter its data changed. Other codes
 * are ignored.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.deshengzhineng.client.R;

final class RefreshMessageHandler extends Handler {
	final DeviceListFragment fragment;

	RefreshMessageHandler(DeviceListFragment devicelistfragment) {
		super();
		fragment = devicelistfragment;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1011: 
			Log.d("see1000", "Refresh Time out.");
			fragment.listView.onRefreshComplete();
			Toast.makeText(fragment.getActivity(), R.string.pull_to_refresh_time_out, Toast.LENGTH_SHORT).show();
			DeviceListFragment.stopRefreshTimer(fragment);
			break;

		case 1009: 
			Log.d("see1000", "Refresh device list complete.");
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
