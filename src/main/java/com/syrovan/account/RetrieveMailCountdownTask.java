/*
 * Counts the mail resend countdown down once per run; views are left to the handler because run()
 * executes on the Timer's thread.
 */
package com.syrovan.account;

import java.util.TimerTask;

final class RetrieveMailCountdownTask
extends TimerTask
{
    final RetrieveMailActivity activity;

    RetrieveMailCountdownTask(RetrieveMailActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        activity.countdown--;
        if(activity.countdown == 0)
            activity.timer.cancel();
        activity.progressUpdater.handler.sendEmptyMessage(1010);
    }
}
