package com.syrovan.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities (the base activities register in onCreate and leave in onDestroy) so
 * the app can be closed as a whole.
 */
public final class AppManager {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every live activity, then ends the process.
	 */
	public static void exitApp() {
		// Iterates over a copy, so removeActivity calls made while activities finish cannot
		// disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
		// The process is killed at once, without waiting for the finished activities to be
		// destroyed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
