package com.syrovan.home;

import com.deshengzhineng.client.R;

final class LanListProgressHideRunnable implements Runnable {
	final LanListActivity activity;

	LanListProgressHideRunnable(LanListActivity lanlistactivity) {
		activity = lanlistactivity;
	}

	public final void run() {
		// 8 is View.GONE.
		activity.findViewById(R.id.list_progress).setVisibility(8);
	}
}
