/*
 * Decrements the mobile resend countdown once per run and posts tick 1010 for the handler to
 * display.
 */
package com.syrovan.account;

import java.util.TimerTask;

final class RetrieveMobileCountdownTask extends TimerTask
{
	final RetrieveMobileActivity activity;

	RetrieveMobileCountdownTask(RetrieveMobileActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.countdown--;
		// At zero only this task is cancelled; the Timer itself keeps running.
		if (activity.countdown == 0)
			activity.countdownTask.cancel();
		activity.progressUpdater.handler.sendEmptyMessage(1010);
	}
}
