/*
 * Un-initializes the SDK through SdkEngine.uninit and posts the outcome to the owner's callback
 * handler: 12 when the call returns 0, 22 for any other value, each case logged under tag see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for un-initializing HM SDK
final class UninitSdkTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	UninitSdkTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		// Uninitialize HM SDK
		if (SdkEngine.getInstance().uninit() != 0) {
			Log.e("see1000", "Un-initialize HM SDK fail.");
			MessageDispatcher.sendMessage(resultHandler, 22);
		} else {
			Log.i("see1000", "Un-initialize HM SDK success.");
			MessageDispatcher.sendMessage(resultHandler, 12);
		}
	}
}
