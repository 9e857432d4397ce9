/*
 * Runnable that hides the activity's list_progress view with GONE so it takes no layout space. It
 * changes a view, so it must run on the UI thread.
 */
package com.syrovan.home;

import android.view.View;

import com.deshengzhineng.client.R;

final class LanListProgressHideRunnable implements Runnable {
	final LanListActivity activity;

	LanListProgressHideRunnable(LanListActivity lanlistactivity) {
		activity = lanlistactivity;
	}

	public final void run() {
		activity.findViewById(R.id.list_progress).setVisibility(View.GONE);
	}
}
