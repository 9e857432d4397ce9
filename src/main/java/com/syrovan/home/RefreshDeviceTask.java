/*
 * Background step that only requests the device list and returns null. It defines no progress or
 * post-execute handling, so results arrive only through the SDK's own callbacks.
 */
package com.syrovan.home;

import android.os.AsyncTask;

import com.syrovan.control.SdkEngine;

/**
 * Runs the SDK call off the main thread.
 */
final class RefreshDeviceTask extends AsyncTask {
	final DeviceListFragment fragment;

	RefreshDeviceTask(DeviceListFragment devicelistfragment) {
		super();
		fragment = devicelistfragment;
	}

	protected final Object doInBackground(Object aobj[]) {
		SdkEngine.getInstance().getDeviceListAsync();
		return null;
	}
}
