package com.syrovan.account;

import android.view.View;

import com.syrovan.control.SdkEngine;

/**
 * Asks for a new code and disables the resend button; the countdown handler enables it again at zero.
 */
final class RetrieveMobileResendListener
implements View.OnClickListener
{
    final RetrieveMobileActivity activity;

    RetrieveMobileResendListener(RetrieveMobileActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        SdkEngine.getInstance().requestCaptchaAsync(activity.userName, activity.info);
        activity.resendButton.setEnabled(false);
        activity.timer.schedule(activity.countdownTask, 1000L, 1000L);
    }
}
