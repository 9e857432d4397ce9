/*
 * Job that clears stored traffic and, only when clear() returns true, posts message 103 so the
 * activity resets its three totals.
 */
package com.syrovan.setting;

final class ClearTrafficTask implements Runnable
{
    final TrafficStatActivity activity;
    
    ClearTrafficTask(TrafficStatActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        if (activity.trafficStats.clear())
        {
            activity.handler.sendEmptyMessage(103);
        }
    }
}
