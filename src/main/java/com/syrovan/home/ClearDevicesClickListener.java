/*
 * Click handler that reapplies the search box text as a tree filter, requests a fresh device list,
 * and then empties the fragment's stack of saved parent node ids.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.control.SdkEngine;

final class ClearDevicesClickListener implements android.view.View.OnClickListener {
	final DeviceListFragment fragment;

	ClearDevicesClickListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final void onClick(View view) {
		String s = fragment.searchInput.getText().toString();
		SdkEngine.getInstance().filterTreeAsync(s);
		SdkEngine.getInstance().getDeviceListAsync();
		fragment.nodeStack.clear();
	}
}
