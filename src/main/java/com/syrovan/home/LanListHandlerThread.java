/*
 * Background thread that, once its looper is prepared, stores a Handler bound to that looper on
 * the activity and counts down readyLatch so that waiting code knows the handler exists.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.HandlerThread;

final class LanListHandlerThread extends HandlerThread {
	final LanListActivity activity;

	LanListHandlerThread(LanListActivity lanlistactivity, String s) {
		super(s);
		activity = lanlistactivity;
	}

	protected final void onLooperPrepared() {
		activity.handler = new Handler();
		activity.readyLatch.countDown();
	}
}
