/*
 * Calls SdkEngine.unbindDevice once and posts the outcome to the owner's callback handler: 139
 * when the call returns 0, 239 for any other value, logged under tag see1000.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for unbinding device
final class UnbindDeviceTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	UnbindDeviceTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		if (SdkEngine.getInstance().unbindDevice() != 0) {
			Log.e("see1000", "Unbind device fail.");
			MessageDispatcher.sendMessage(resultHandler, 239);
		} else {
			Log.i("see1000", "Unbind device success.");
			MessageDispatcher.sendMessage(resultHandler, 139);
		}
	}
}
