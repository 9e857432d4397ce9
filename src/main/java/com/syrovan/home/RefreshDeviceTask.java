package com.syrovan.home;

import android.os.AsyncTask;

import com.syrovan.control.SdkEngine;

/**
 * Runs the SDK call off the main thread. The extra byte constructor argument is ignored.
 */
final class RefreshDeviceTask extends AsyncTask {
	final DeviceListFragment fragment;

	private RefreshDeviceTask(DeviceListFragment devicelistfragment) {
		super();
		fragment = devicelistfragment;
	}

	RefreshDeviceTask(DeviceListFragment devicelistfragment, byte byte0) {
		this(devicelistfragment);
	}

	protected final Object doInBackground(Object aobj[]) {
		SdkEngine.getInstance().getDeviceListAsync();
		return null;
	}
}
