/*
 * Runs on TrafficTaskExecutor and stores the server's APK size, or 0 on failure, in the service's
 * shared apkSize.
 */
package com.syrovan.upgrade;

import android.util.Log;

final class FileSizeTask implements Runnable {
	final DownloadService service;

	FileSizeTask(DownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public final void run() {
		service.apkSize = service.upgradeUtils.fetchFileSize();
		Log.d("see1000", "apk file size：" + service.apkSize);
	}
}
