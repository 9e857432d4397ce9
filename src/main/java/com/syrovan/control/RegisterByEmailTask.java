/*
 * Calls SdkEngine.registerByEmail, which takes no arguments here, and posts the outcome to the
 * owner's callback handler: 145 when it returns 0, 245 for any other value, logged under see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for registering by email
final class RegisterByEmailTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	RegisterByEmailTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		if (SdkEngine.getInstance().registerByEmail() != 0) {
			Log.e("see1000", "Register by email fail.");
			MessageDispatcher.sendMessage(resultHandler, 245);
		} else {
			Log.i("see1000", "Register by email success.");
			MessageDispatcher.sendMessage(resultHandler, 145);
		}
	}
}
