package com.syrovan.account;

import java.util.TimerTask;

// Countdown task for register
final class RegisterCountdownTask extends TimerTask {
	final RegisterActivity activity;

	// Constructor
	RegisterCountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs on the Timer thread; the UI is updated only through the handler message 1010.
		activity.countdown--;
		activity.messageHandlers.messageHandler.sendEmptyMessage(1010);

		// Stop timer if countdown is 0
		if (activity.countdown == 0) {
			activity.timer.cancel();
			activity.timer = null;
		}
	}
}

// Class RegisterCountdownTask
