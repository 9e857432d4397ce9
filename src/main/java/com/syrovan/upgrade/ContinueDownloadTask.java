/*
 * Retries the download in the background. Every 10 seconds, if the network is up, it calls
 * startDownload(false). It stops looping once that attempt leaves the service's cancelled flag
 * set.
 */
package com.syrovan.upgrade;

import android.util.Log;

import com.syrovan.control.AppUtils;

public final class ContinueDownloadTask implements Runnable {
	final DownloadService service;

	ContinueDownloadTask(DownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public final void run(){
		while (true) {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!AppUtils.isNetworkConnected(service)) {
				continue;
			}
			Log.d("DownloadService", "This is download thread" + Thread.currentThread().getId());
			service.startDownload(false);
			if (service.cancelled) {
				Log.d("DownloadService", "thread will exit. " + Thread.currentThread().getId());
				break;
			}
		}
	}
}
