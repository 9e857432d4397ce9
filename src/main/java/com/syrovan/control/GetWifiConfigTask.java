/*
 * Reads the device's Wi-Fi configuration through SdkEngine.getWifiConfig and posts the outcome to
 * the owner's callback handler: 153 when the call returns 0, 253 for any nonzero return, each case
 * logged under tag see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for getting device's Wi-Fi configuration
final class GetWifiConfigTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	GetWifiConfigTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		// Get Wi-Fi configuration
		if (SdkEngine.getInstance().getWifiConfig() != 0) {
			Log.e("see1000", "Get wifi config fail.");
			MessageDispatcher.sendMessage(resultHandler, 253);
		} else {
			Log.i("see1000", "Get wifi config success.");
			MessageDispatcher.sendMessage(resultHandler, 153);
		}
	}
}
