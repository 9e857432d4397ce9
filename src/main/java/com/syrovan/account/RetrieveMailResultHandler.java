/*
 * Hides the loading dialog for any result on RetrieveMailActivity, then forwards e-mail success
 * (147) or failure (247) to progressUpdater.handler as toast codes 1017 and 1018; other codes do
 * nothing more.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;

final class RetrieveMailResultHandler extends Handler
{
    final RetrieveMailActivity activity;

    RetrieveMailResultHandler(RetrieveMailActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        activity.loadingDialog.hide();
        switch(message.what)
        {
        default:
            return;

        case 147:
            activity.progressUpdater.handler.sendEmptyMessage(1017);
            return;

        case 247:
            activity.progressUpdater.handler.sendEmptyMessage(1018);
            break;
        }
    }
}
