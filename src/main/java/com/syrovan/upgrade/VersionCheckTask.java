/*
 * Runs on TrafficTaskExecutor. It reloads the version info and packs the server version, URL,
 * release notes and the isMain origin into a Bundle. It then sends that Bundle to mainHandler as
 * resultCode for the upgrade decision.
 */
package com.syrovan.upgrade;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

/**
 * DownloadService任务：检查版本更新 。
 * 
 */
final class VersionCheckTask implements Runnable {
	final DownloadService service;
	private final boolean upgradeFromMain;

	public VersionCheckTask(DownloadService downloadService,
			boolean upgradeFromMain) {
		service = downloadService;
		this.upgradeFromMain = upgradeFromMain;
	}

	@Override
	public final void run() {
		String newVersion = service.upgradeUtils.loadVersionInfo();
		Log.i("DownloadService", "The lastest Version From Server is:"
				+ newVersion);
		String downloadUrl = UpgradeUtils.getDownloadUrl();
		// The bundle keys must match those read in MainMessageHandler's resultCode case.
		Message msg = service.mainHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("newresult", newVersion);
		b.putString("url", downloadUrl);
		b.putBoolean("isMain", upgradeFromMain);
		b.putString("releasenotes", service.upgradeUtils.getReleaseNotes());
		Log.d("DownloadService", "checkThread: Is from main: " + upgradeFromMain);
		msg.setData(b);
		// version check result
		msg.what = DownloadService.resultCode;
		service.mainHandler.sendMessage(msg);
	}
}
