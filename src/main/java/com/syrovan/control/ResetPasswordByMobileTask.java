/*
 * Calls SdkEngine.resetPasswordByMobile once and posts the outcome to the owner's callback
 * handler: 148 when the call returns 0, 248 for any other value, each case logged under tag
 * see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for resetting password by mobile
final class ResetPasswordByMobileTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	ResetPasswordByMobileTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		if (SdkEngine.getInstance().resetPasswordByMobile() != 0) {
			Log.e("see1000", "Reset password by mobile fail.");
			MessageDispatcher.sendMessage(resultHandler, 248);
		} else {
			Log.i("see1000", "Reset password by mobile success.");
			MessageDispatcher.sendMessage(resultHandler, 148);
		}
	}
}
