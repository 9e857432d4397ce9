/*
 * Asks SdkEngine for APK upgrade information and posts the outcome to the owner's callback
 * handler: 13 when getApkUpgradeInfo returns 0, 23 for any other value. The handler is fetched
 * before the call runs.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for getting APK upgrade information
final class GetApkUpgradeTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	GetApkUpgradeTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		// Get updating information of APK
		if (SdkEngine.getInstance().getApkUpgradeInfo() != 0) {
			Log.e("see1000", "Get APK upgrade information fail.");
			MessageDispatcher.sendMessage(resultHandler, 23);
		} else {
			Log.i("see1000", "Get APK upgrade information success.");
			MessageDispatcher.sendMessage(resultHandler, 13);
		}
	}
}
