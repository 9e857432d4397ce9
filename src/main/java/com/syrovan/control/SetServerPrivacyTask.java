/*
 * Calls SdkEngine.setServerPrivacy once and posts the outcome to the owner's callback handler: 156
 * when the call returns 0, 256 for any other value, each case logged under tag see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for setting server privacy
final class SetServerPrivacyTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	SetServerPrivacyTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		if (SdkEngine.getInstance().setServerPrivacy() != 0) {
			Log.e("see1000", "Set server privacy fail.");
			MessageDispatcher.sendMessage(resultHandler, 256);
		} else {
			Log.i("see1000", "Set server privacy success.");
			MessageDispatcher.sendMessage(resultHandler, 156);
		}
	}
}
