/*
 * Updates the resend countdown on RetrieveMobileActivity for tick 1010 and ignores every other
 * code.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;

final class RetrieveMobileCountdownHandler extends Handler
{
    final RetrieveMobileActivity activity;

    RetrieveMobileCountdownHandler(RetrieveMobileActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 1010: 
            // Each tick shows the current value; only at zero is resend enabled again and the
            // activity told that the countdown ended.
            activity.statusText.setText(String.valueOf(activity.countdown));
            if(activity.countdown == 0)
            {
                activity.resendButton.setEnabled(true);
                activity.onCountdownFinished();
            }
            break;
        }
    }
}
