package com.syrovan.home;

import com.syrovan.control.SdkEngine;

/**
 * Closes an open search, then stops the worker looper and interrupts the search thread.
 */
final class LanSearchStopRunnable implements Runnable {
	final LanListActivity activity;

	LanSearchStopRunnable(LanListActivity lanlistactivity) {
		activity = lanlistactivity;
	}

	public final void run() {
		// A failed open leaves -1, so no close is attempted; any other handle was opened.
		if (activity.searchHandle != -1)
			SdkEngine.getInstance().getJni().closeLanSearch(activity.searchHandle);
		activity.handler.getLooper().quit();
		activity.searchThread.interrupt();
	}
}
