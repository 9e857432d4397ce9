/*
 * Timer task that lowers the fragment's refresh countdown by one on each run and sends message
 * 1011 to the progress handler when the countdown reaches zero.
 */
package com.syrovan.home;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final DeviceListFragment fragment;

	CountdownTask(DeviceListFragment devicelistfragment) {
		super();
		fragment = devicelistfragment;
	}

	public final void run() {
		fragment.refreshCountdown--;
		// Only the step that lands exactly on zero sends the message; any later runs take the
		// count below zero without sending anything.
		if (fragment.refreshCountdown == 0)
			fragment.progressUpdater.handler.sendEmptyMessage(1011);
	}
}
