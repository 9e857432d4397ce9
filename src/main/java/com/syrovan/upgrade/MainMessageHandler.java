/*
 * Runs on the main thread and turns worker-thread messages into UI: progress updates, the finish
 * notice and installer, starting retry loops, the version decision, and the initial size request.
 * For resultCode it parses the server and installed versions into three numbers each. It shows the
 * upgrade dialog only when the server's version is newer.
 */
package com.syrovan.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.setting.SettingActivity;
import com.syrovan.trafficstat.TrafficTaskExecutor;

final class MainMessageHandler extends Handler {
	final DownloadService service;

	MainMessageHandler(DownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case DownloadService.notifyStartCode: // download progress
			// Updates the RemoteViews built by showNotification(notifyStartCode) and reposts it
			// under id 0 unless userCancelled is set.
			RemoteViews contentView = service.notification.contentView;

			int percent = msg.arg1;
			contentView.setTextViewText(R.id.down_percent, percent + "%");
			contentView.setProgressBar(R.id.pb, 100, percent, false);
			if (!DownloadService.userCancelled) {
				service.notificationManager.notify(0, service.notification);
			}
			break;
		case DownloadService.notifyEndCode: // download finished
			// Removes the progress notification before the finish notice and the installer.
			service.notificationManager.cancel(0);
			if (!DownloadService.userCancelled)
				service.showNotification(DownloadService.notifyEndCode);
			service.openApk(service.apkFile);
			break;
		case DownloadService.continueCode: // continue the download in background
			// No retry loop starts while a download is marked running.
			if (!DownloadService.downloading) {
				Log.d("DownloadService", "add continue thread. " + Thread.currentThread().getId());
				TrafficTaskExecutor.getInstance().execute(new ContinueDownloadTask(service));
			}
			break;
		case DownloadService.resultCode: // version check result
			Bundle b = msg.getData();
			String versionFromSer = b.getString("newresult");
			String downloadUrl = b.getString("url");
			String releaseNotes = b.getString("releasenotes");
			boolean upgradeFromMain = b.getBoolean("isMain");
			Log.d("DownloadService", "Is from main: " + upgradeFromMain);
			String versionCurrent = service.getCurrentVersion();
			int[] verFromSer = null;
			int[] verCur = null;
			try {
				// The server version must look like "v2.1.0": the v is dropped and at least three
				// dot-separated parts are needed. Otherwise verFromSer stays null and no upgrade
				// is offered.
				if (versionFromSer != null && versionFromSer.startsWith("v")) {
					versionFromSer = versionFromSer.substring(1);
					String[] verStr = versionFromSer.split("\\.");
					if (verStr.length >= 3) {
						verFromSer = new int[3];
						for (int i = 0; i < 3; i++) {
							verFromSer[i] = Integer.valueOf(verStr[i]);
						}
					}
				}

				if (versionCurrent != null) {
					// Missing installed parts count as zero, so "2.1" becomes 2.1.0; a non-numeric
					// part throws and clears verFromSer.
					String[] verStr = versionCurrent.split("\\.");
					verCur = new int[3];
					for (int i = 0; i < 3; i++) {
						verCur[i] = i < verStr.length ? Integer.valueOf(verStr[i]) : 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				verFromSer = null;
			}

			boolean isUpgrade = false;
			if (verFromSer != null && verFromSer.length == 3 && verCur != null && verCur.length == 3) {
				// major, then minor, then patch: the first part that differs decides
				for (int i = 0; i < 3 && !isUpgrade && (i == 0 || verCur[i - 1] == verFromSer[i - 1]); i++) {
					// Runs while earlier parts are equal: installed 1.2.3 against server 1.3.0
					// ends at the minor part with true. Installed 1.3.0 against 1.2.9 stops before
					// the patch part with false.
					isUpgrade = verCur[i] < verFromSer[i];
				}
			}

			if (isUpgrade) {
				Log.d("DownloadService", "Find the latest version,please upgrade……");
				Log.d("DownloadService", "check upgrade from main activity, no new version, do not pop anything.");
				if (SettingActivity.progressDialog != null && SettingActivity.progressDialog.isLoading()) {
					SettingActivity.progressDialog.hide();
				}
				service.showUpgradeDialog(downloadUrl, releaseNotes);
			} else {
				Log.d("DownloadService", "Find the same version,do nothing!");
				// A check from the main screen stays silent when there is nothing newer; a manual
				// check hides the progress dialog and says the app is current.
				if (!upgradeFromMain) {
					if (SettingActivity.progressDialog != null && SettingActivity.progressDialog.isLoading()) {
						SettingActivity.progressDialog.hide();
					}
					Toast.makeText(service.getApplicationContext(), R.string.app_is_new, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case DownloadService.initCode: // init
			service.apkSize = service.requestApkSize();
			break;
		}
	}
}
