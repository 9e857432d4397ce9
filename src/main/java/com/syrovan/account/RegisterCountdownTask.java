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

		// Stop timer if countdown is 0 (before the tick, whose handler prepares a fresh timer at 0)
		if (activity.countdown == 0) {
			activity.timer.cancel();
			activity.timer = null;
		}
		activity.progressUpdater.handler.sendEmptyMessage(1010);
	}
}
