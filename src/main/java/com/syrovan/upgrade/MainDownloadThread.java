/*
 * Worker thread for a user-started download. It posts the start notification, then runs
 * startDownload(true), so failures are reported and handed to background retries.
 */
package com.syrovan.upgrade;

import android.util.Log;

final class MainDownloadThread extends Thread {
	final DownloadBinder binder;

	MainDownloadThread(DownloadBinder downloadBinder) {
		binder = downloadBinder;
	}

	@Override
	public final void run() {
		Log.d("DownloadService", "main download thread" + Thread.currentThread().getId());
		DownloadService service = binder.service;
		// show the download start notification
		service.showNotification(DownloadService.notifyStartCode);
		service.startDownload(true);
		Log.d("DownloadService", "Download finished.");
	}
}
