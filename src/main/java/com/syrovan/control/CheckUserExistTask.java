package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

// Task for checking if the user exists
final class CheckUserExistTask implements Runnable {
	final MessageDispatcher owner;

	// Constructor
	CheckUserExistTask(MessageDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Handler resultHandler = this.owner.callback.handler;

		// The result is not checked; success is always reported
		SdkEngine.getInstance().isUserExist();
		Log.i("see1000", "Check if the user is exist success.");
		MessageDispatcher.sendMessage(resultHandler, 143);
	}
}
