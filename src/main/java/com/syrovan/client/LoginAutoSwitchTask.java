/*
 * Timer task that posts message 1007, which LoginMessageHandler uses to advance the ad pager.
 */
package com.syrovan.client;

import java.util.TimerTask;

final class LoginAutoSwitchTask extends TimerTask {
	final LoginActivity activity;

	LoginAutoSwitchTask(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void run() {
		activity.progressUpdater.handler.sendEmptyMessage(1007);
	}
}
