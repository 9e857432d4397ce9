/*
 * Click handler that opens the bind screen from the device list fragment by starting BindActivity
 * with an explicit intent built on the fragment's host activity.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.bind.BindActivity;

final class BindDeviceClickListener implements android.view.View.OnClickListener {
	final DeviceListFragment fragment;

	BindDeviceClickListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), BindActivity.class);
		fragment.startActivity(intent);
	}
}
