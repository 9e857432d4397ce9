package com.syrovan.home;

import java.util.List;

/**
 * Runs on the main thread. It hides the loading view and then draws the chart from the fetched
 * list, which may be null.
 */
final class VcaShowDataRunnable implements Runnable {
	final VcaLoadRunnable outer;
	final List items;

	VcaShowDataRunnable(VcaLoadRunnable vcaloadrunnable, List list) {
		outer = vcaloadrunnable;
		items = list;
	}

	public final void run() {
		// 8 is View.GONE.
		outer.activity.loadingView.setVisibility(8);
		outer.activity.updateChart(items);
	}
}
