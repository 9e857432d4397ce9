/*
 * Cancel button of the clear-traffic dialog. It dismisses the activity's shared confirmDialog and
 * leaves the stored traffic records untouched.
 */
package com.syrovan.setting;

import android.view.View;

final class ClearTrafficCancelListener implements View.OnClickListener
{
    final TrafficStatActivity activity;
    
    ClearTrafficCancelListener(TrafficStatActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.confirmDialog.dismiss();
    }
}
