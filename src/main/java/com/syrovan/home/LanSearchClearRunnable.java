/*
 * Runnable that empties the shared static lanDevices list and then notifies the adapter, so the
 * list shows no entries.
 */
package com.syrovan.home;

final class LanSearchClearRunnable implements Runnable {
	final LanSearchStartRunnable task;

	LanSearchClearRunnable(LanSearchStartRunnable lansearchstartrunnable) {
		task = lansearchstartrunnable;
	}

	public final void run() {
		LanListActivity.lanDevices.clear();
		task.activity.adapter.notifyDataSetChanged();
	}
}
