/*
 * Starts the download service when it is not running and stops it when it is, both with the same
 * isMain intent. With no network it only writes a log line.
 */
package com.syrovan.client;

import android.content.Intent;
import android.util.Log;

import com.syrovan.app.YunApplication;
import com.syrovan.control.AppUtils;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.upgrade.ServiceUtils;

final class ToggleDownloadServiceTask implements Runnable {
	final LoginActivity activity;

	ToggleDownloadServiceTask(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	public final void run() {
		if (!AppUtils.isNetworkConnected(YunApplication.appContext)) {
			Log.d("see1000", "Network unavailable.");
		} else {
			Intent intent = new Intent(YunApplication.appContext, DownloadService.class);
			intent.putExtra("isMain", true);
			// Running state is looked up by the service's class name string, so that string must
			// match the DownloadService class.
			if (!ServiceUtils.isServiceRunning(
					YunApplication.appContext,
					"com.syrovan.upgrade.DownloadService")) {
				YunApplication.appContext.startService(intent);
			} else {
				YunApplication.appContext.stopService(intent);
			}
		}

	}
}
