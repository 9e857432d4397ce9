/*
 * Handles the dialog's later button by cancelling the static upgrade dialog; the service and any
 * download are left as they are.
 */
package com.syrovan.upgrade;

import android.view.View;

final class LaterClickListener implements View.OnClickListener {
	final DownloadService service;

	LaterClickListener(DownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public final void onClick(View v) {
		DownloadService.dialog.cancel();
	}
}
