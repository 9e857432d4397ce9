/*
 * Handles download failures on the main thread. Both failure codes show the same toast. Every
 * message, known code or not, then asks mainHandler to start a background ContinueDownloadTask.
 */
package com.syrovan.upgrade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.deshengzhineng.client.R;

final class FailureMessageHandler extends Handler {
	final DownloadService service;

	FailureMessageHandler(DownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case DownloadService.serverFailCode: // server failure
			Toast.makeText(service.context, R.string.download_fail, Toast.LENGTH_SHORT).show();
			break;
		case DownloadService.networkFailCode: // network failure
			Toast.makeText(service.context, R.string.download_fail, Toast.LENGTH_SHORT).show();
			break;
		}
		// continue the download in background
		service.mainHandler.sendEmptyMessage(DownloadService.continueCode);
	}
}
