/*
 * Main-thread handler for the login screen. It starts an upgrade check, rotates the ad pager and
 * updates loading progress.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

import com.syrovan.control.SdkEngine;

final class LoginMessageHandler extends Handler {
	final LoginActivity activity;

	LoginMessageHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1003:
			// An empty version name skips the upgrade query.
			String version = activity.getVersionName();
			if (!version.equals("")) {
				SdkEngine.getInstance().getApkUpgradeInfoAsync(version);
			}
			break;
		case 1007:
			// cycle through the three ad pages
			int page = activity.adPager.getCurrentItem();
			// There are three pages, so page 2 wraps back to 0, as in 0 → 1 → 2 → 0.
			if (2 == page) {
				activity.adPager.setCurrentItem(0);
			} else {
				activity.adPager.setCurrentItem(page + 1);
			}
			break;
		case 1008:
			// arg1 and arg2 are passed straight through as the two arguments of setProgress.
			this.activity.loadingDialog.setProgress(
					message.arg1, message.arg2);
		}
	}
}
