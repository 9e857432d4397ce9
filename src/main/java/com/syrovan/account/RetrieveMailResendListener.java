/*
 * Asks for another reset e-mail using the user name and info the activity keeps, shows the loading
 * dialog and disables resend.
 */
package com.syrovan.account;

import android.view.View;

import com.syrovan.control.SdkEngine;

final class RetrieveMailResendListener
implements View.OnClickListener
{
    final RetrieveMailActivity activity;

    RetrieveMailResendListener(RetrieveMailActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        SdkEngine.getInstance().resetPasswordByEmailAsync(activity.userName, activity.info);
        activity.loadingDialog.show();
        activity.resendButton.setEnabled(false);
        // Ticks start after one second and repeat every second; the countdown handler re-enables
        // the button at zero.
        activity.timer.schedule(activity.countdownTask, 1000L, 1000L);
    }
}
