/*
 * Background runnable that fetches analytics for the activity's time range and selectedSn, then
 * posts a VcaShowDataRunnable carrying the result to the main looper.
 */
package com.syrovan.home;

import android.os.Handler;

import com.syrovan.patrol.PatrolWebService;

import java.util.List;

final class VcaLoadRunnable implements Runnable {
	final VcaActivity activity;

	VcaLoadRunnable(VcaActivity vcaactivity) {
		activity = vcaactivity;
	}

	public final void run() {
		List list = PatrolWebService.getVcaAnalytics(activity.startTime, activity.endTime, activity.selectedSn);
		(new Handler(activity.getMainLooper())).post(new VcaShowDataRunnable(this, list));
	}
}
