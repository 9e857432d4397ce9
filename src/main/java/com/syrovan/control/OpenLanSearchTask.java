/*
 * Opens and then runs a local network search through SdkEngine, and posts a single outcome to the
 * owner's callback handler: 150 when both calls return 0.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for opening LAN search
final class OpenLanSearchTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	OpenLanSearchTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		// Open local network search
		if (SdkEngine.getInstance().openLanSearch() != 0) {
			Log.e("see1000", "Open lan search fail.");
			MessageDispatcher.sendMessage(resultHandler, 250);
		}
		// Start local network search
		else if (SdkEngine.getInstance().runLanSearch() != 0) {
			Log.e("see1000", "Run lan search fail.");
			MessageDispatcher.sendMessage(resultHandler, 250);
		}
		// Search successfully
		else {
			Log.i("see1000", "Run lan search success.");
			MessageDispatcher.sendMessage(resultHandler, 150);
		}
	}
}
