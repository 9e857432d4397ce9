/*
 * Binder handed to clients of the service. It clears the cancelled flag, then starts a
 * MainDownloadThread only while no download is marked as running.
 */
package com.syrovan.upgrade;

import android.os.Binder;
import android.util.Log;

public final class DownloadBinder extends Binder {
	final DownloadService service;

	public DownloadBinder(DownloadService downloadService) {
		service = downloadService;
	}

	public final void startDownloadThread() {
			Log.d("DownloadService", "cancel set to false start");
			service.resetCancelled();
		if (!DownloadService.downloading) {
			Thread downThread = new MainDownloadThread(this);
				downThread.start();
		} else {
			Log.d("DownloadService", "Main download cancelled because of there already a thread.");
		}
	}
}
