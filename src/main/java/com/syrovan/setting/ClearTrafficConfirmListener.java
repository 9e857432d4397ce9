/*
 * Confirm button of the clear-traffic dialog. It queues a ClearTrafficTask on the traffic executor
 * instead of clearing inside onClick, then dismisses the dialog without waiting for the task.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.trafficstat.TrafficTaskExecutor;

final class ClearTrafficConfirmListener implements View.OnClickListener
{
    final TrafficStatActivity activity;
    
    ClearTrafficConfirmListener(TrafficStatActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        TrafficTaskExecutor.getInstance().execute(new ClearTrafficTask(activity));
        
        activity.confirmDialog.dismiss();
    }
}
