// Stand-in for PhotoView's uk.co.senab.photoview.PhotoViewAttacher: here only the home of the
// OnViewTapListener interface that PhotoView reports taps to.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

	/** A tap on the view, at view coordinates x, y (pixels). */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
