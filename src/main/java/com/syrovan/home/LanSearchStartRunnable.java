/*
 * Starts a LAN search: it posts a clear of the current results, builds the search parameters from
 * the activity's network info, opens a search with a LanSearchListener, and runs the search.
 */
package com.syrovan.home;

import com.syrovan.api.HMDefines;
import com.syrovan.control.SdkEngine;

final class LanSearchStartRunnable implements Runnable {
	final LanListActivity activity;

	LanSearchStartRunnable(LanListActivity lanlistactivity) {
		activity = lanlistactivity;
	}

	public final void run() {
		// The clear is posted to delayHandler, so it runs on that handler's thread and not inline
		// here.
		activity.delayHandler.post(new LanSearchClearRunnable(this));
		HMDefines.LanSearchParam lansearchparam = new HMDefines.LanSearchParam();
		lansearchparam.lanSearchMode = 3;
		lansearchparam.ipAddress = activity.networkInfoProvider.getIpAddress();
		lansearchparam.gateway = activity.networkInfoProvider.getGateway();
		lansearchparam.mask = activity.networkInfoProvider.getMask();
		activity.searchHandle = SdkEngine.getInstance().getJni().openLanSearch(lansearchparam, new LanSearchListener(this));
		// A failed open leaves searchHandle at -1, so the search is not run.
		if (activity.searchHandle != -1)
			SdkEngine.getInstance().getJni().runLanSearch(activity.searchHandle);
	}
}
