package com.syrovan.app;

import android.widget.PopupWindow;

/**
 * Holds the one date/time picker popup shown at a time.
 */
public final class DateTimePopup {

	private static PopupWindow popup = null;

	/**
	 * Dismisses and drops the popup, so it keeps no activity alive.
	 */
	public static void release() {
		// A second call finds null and does nothing.
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}
}
