/*
 * Handles launch-screen messages: 11 schedules message 322 one second later, and 21 ends the app.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

final class LaunchMessageHandler extends Handler {
	final LauchActivity activity;

	LaunchMessageHandler(LauchActivity lauchActivity) {
		activity = lauchActivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 11:
			activity.progressUpdater.handler.sendEmptyMessageDelayed(322, 1000L);
			break;
		case 21:
			// finish runs before System.exit(0), which then stops the whole process.
			activity.finish();
			System.exit(0);
			break;
		}

	}
}
