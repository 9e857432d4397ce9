/*
 * Runs on the main looper after the analytics load: it hides the loading view and passes the
 * fetched list to updateChart.
 */
package com.syrovan.home;

import android.view.View;

import java.util.List;

final class VcaShowDataRunnable implements Runnable {
	final VcaLoadRunnable outer;
	final List items;

	VcaShowDataRunnable(VcaLoadRunnable vcaloadrunnable, List list) {
		outer = vcaloadrunnable;
		items = list;
	}

	public final void run() {
		outer.activity.loadingView.setVisibility(View.GONE);
		outer.activity.updateChart(items);
	}
}
