/*
 * Tap listener for the photo view that treats any tap, wherever it lands, as a back press on the
 * image pager activity.
 */
package com.syrovan.home;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
	final ImagePagerActivity activity;

	PhotoTapListener(ImagePagerActivity imagepageractivity) {
		activity = imagepageractivity;
	}

	public final void onViewTap(View view, float x, float y) {
		activity.onBackPressed();
	}
}
