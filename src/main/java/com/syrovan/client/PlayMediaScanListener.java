/*
 * Completion callback for media scanner requests; it ignores the scanned path and URI.
 */
package com.syrovan.client;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class PlayMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final PlayActivity activity;

	PlayMediaScanListener(PlayActivity playActivity) {
		activity = playActivity;
	}

	public final void onScanCompleted(String path, Uri uri) {
	}
}
