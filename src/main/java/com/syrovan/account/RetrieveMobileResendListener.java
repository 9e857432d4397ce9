package com.syrovan.account;

import android.view.View;

/**
 * Disables the resend button; the countdown handler enables it again at zero.
 */
final class RetrieveMobileResendListener
implements android.view.View.OnClickListener
{
    final RetrieveMobileActivity activity;

    RetrieveMobileResendListener(RetrieveMobileActivity retrievemobileactivity)
    {
        this.activity = retrievemobileactivity;
    }

    public final void onClick(View view)
    {
        activity.resendButton.setEnabled(false);
    }
}
