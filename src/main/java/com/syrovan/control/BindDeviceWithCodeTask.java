/*
 * Calls SdkEngine.bindDeviceWithCode once and posts the outcome to the handler held in the owner's
 * callback: 138 when the call returns 0, 238 for any other value, each case logged under tag
 * see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for binding device
final class BindDeviceWithCodeTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	BindDeviceWithCodeTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		if (SdkEngine.getInstance().bindDeviceWithCode() != 0) {
			Log.e("see1000", "Bind device fail.");
			MessageDispatcher.sendMessage(resultHandler, 238);
		} else {
			Log.i("see1000", "Bind device success.");
			MessageDispatcher.sendMessage(resultHandler, 138);
		}
	}
}
