/*
 * Calls SdkEngine.resetPasswordByEmail once and posts the outcome to the owner's callback handler:
 * 147 when the call returns 0, 247 for any other value, each case logged under tag see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for resetting password by email
final class ResetPasswordByEmailTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	ResetPasswordByEmailTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		if (SdkEngine.getInstance().resetPasswordByEmail() != 0) {
			Log.e("see1000", "Reset password by email fail.");
			MessageDispatcher.sendMessage(resultHandler, 247);
		} else {
			Log.i("see1000", "Reset password by email success.");
			MessageDispatcher.sendMessage(resultHandler, 147);
		}
	}
}
