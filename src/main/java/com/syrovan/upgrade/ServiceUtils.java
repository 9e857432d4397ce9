/*
 * Checks whether a service is running by scanning the system's list of running services for an
 * exact class-name match.
 */
package com.syrovan.upgrade;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ServiceUtils {
	/**
	 * @return true if a service with this class name is running
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for the whole list; the name must be fully qualified to match
		// getClassName.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}
}
