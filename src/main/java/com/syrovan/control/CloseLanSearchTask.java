/*
 * Closes the local network search through SdkEngine and posts the outcome to the owner's callback
 * handler: 152 when closeLanSearch returns 0, 252 for any nonzero code, each case logged under tag
 * see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for closing LAN search
final class CloseLanSearchTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	CloseLanSearchTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		// Close local network search
		if (SdkEngine.getInstance().closeLanSearch() != 0) {
			Log.e("see1000", "Close lan search fail.");
			MessageDispatcher.sendMessage(resultHandler, 252);
		} else {
			Log.i("see1000", "Close lan search success.");
			MessageDispatcher.sendMessage(resultHandler, 152);
		}
	}
}
