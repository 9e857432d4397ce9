package com.syrovan.client;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages through one reused Toast, so each new message replaces the previous one
 * instead of queuing behind it.
 */
public final class ToastHelper {
	/**
	 * Created by the first call, and its duration is fixed then; later calls of either overload
	 * only change the text.
	 */
	private Toast toast;

	public ToastHelper() {
		this.toast = null;
	}

	/**
	 * A resource-id message is shown briefly if it creates the toast. A null context shows
	 * nothing.
	 */
	public final void showToast(Context context, int resId) {
		if (context != null) {
			String str = context.getText(resId).toString();
			if (toast == null) {
				this.toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			} else {
				this.toast.setText(str);
			}
			toast.show();
		}
	}

	/**
	 * A string message is shown for the long duration if it creates the toast. A null context is
	 * ignored.
	 */
	public final void showToast(Context context, String text) {
		if (context != null) {
			if (this.toast == null) {
				this.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			} else {
				this.toast.setText(text);
			}
			toast.show();
		}
	}
}
