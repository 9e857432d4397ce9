/*
 * Saves the token through SdkEngine with up to three attempts, then posts one outcome, 149 or 249,
 * to the owner's callback handler.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for saving token
final class SaveTokenTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	SaveTokenTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		// Try at most 3 times
		int result = SdkEngine.getInstance().saveToken();
		// A retry runs only after a nonzero return: if the first call fails and the second returns
		// 0, the third is skipped and 149 is sent.
		if (result != 0)
			result = SdkEngine.getInstance().saveToken();
		if (result != 0)
			result = SdkEngine.getInstance().saveToken();

		if (result != 0) {
			Log.e("see1000", "Save token fail.");
			MessageDispatcher.sendMessage(resultHandler, 249);
		} else {
			Log.e("see1000", "Save token success.");
			MessageDispatcher.sendMessage(resultHandler, 149);
		}
	}
}
