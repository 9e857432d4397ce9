/*
 * Calls SdkEngine.requestCaptcha once and posts the outcome to the owner's callback handler: 146
 * when the call returns 0, 246 for any other value, each case logged under tag see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for requesting captcha
final class RequestCaptchaTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	RequestCaptchaTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		if (SdkEngine.getInstance().requestCaptcha() != 0) {
			Log.e("see1000", "Request captcha fail.");
			MessageDispatcher.sendMessage(resultHandler, 246);
		} else {
			Log.i("see1000", "Request captcha success.");
			MessageDispatcher.sendMessage(resultHandler, 146);
		}
	}
}
