/*
 * Handles the upgrade button. It closes the dialog and clears userCancelled, then does one of
 * three things: reports a server error when the size is unknown, opens an already complete APK, or
 * starts a download through the binder.
 */
package com.syrovan.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;

import java.io.File;

final class UpgradeClickListener implements View.OnClickListener {
	final DownloadService service;
	final String url;

	UpgradeClickListener(DownloadService downloadService, String updateUrl) {
		service = downloadService;
		url = updateUrl;
	}

	@Override
	public final void onClick(View v) {
		DownloadService.dialog.cancel();
		DownloadService.userCancelled = false;
		// Zero means FileSizeTask failed or has not yet stored a size, so the service stops.
		if (service.apkSize == 0) {
			Toast.makeText(service.getApplicationContext(), R.string.server_response_error, Toast.LENGTH_SHORT).show();
			service.stopSelf();
			return;
		}
		// isApkValid deletes a stored APK of the wrong size, which leads here to a fresh download.
		if (UpgradeUtils.isApkValid(service.apkSize, url)) {
			// idle status，thereby exit the service
			String[] apkfilename = url.split("/");
			String apkpath = Environment.getExternalStorageDirectory() + "/"
                + UpgradeUtils.apkDir
					+ apkfilename[apkfilename.length - 1];
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(apkpath)), "application/vnd.android.package-archive");
			service.startActivity(intent);
			service.stopSelf();
		} else {
			// Without available storage nothing happens; a running download only gets a toast.
			if (AppUtils.isStorageAvailable()) {
				if (DownloadService.isDownloading()) {
					Toast.makeText(service.getApplicationContext(), R.string.loading, Toast.LENGTH_SHORT).show();
				} else {
					service.binder.startDownloadThread();
				}
			}

		}
	}
}
