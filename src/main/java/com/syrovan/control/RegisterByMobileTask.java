/*
 * Calls SdkEngine.registerByMobile, which takes no arguments here, and posts the outcome to the
 * owner's callback handler: 144 when it returns 0, 244 for any other value, logged under see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for registering by mobile
final class RegisterByMobileTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	RegisterByMobileTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		if (SdkEngine.getInstance().registerByMobile() != 0) {
			Log.e("see1000", "Register by mobile fail.");
			MessageDispatcher.sendMessage(resultHandler, 244);
		} else {
			Log.i("see1000", "Register by mobile success.");
			MessageDispatcher.sendMessage(resultHandler, 144);
		}
	}
}
