/*
 * Handles the results of the retrieval request on RetrievePwdActivity: after hiding the loading
 * dialog it posts a toast code to progressUpdater.handler and, on success, opens the next screen.
 * A mobile success (146) leads to RetrieveMobileActivity and an e-mail success (147) to
 * RetrieveMailActivity; the failures 246 and 247 only post toasts and stay on this screen.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class RetrievePwdResultHandler
extends Handler
{
    final RetrievePwdActivity activity;

    RetrievePwdResultHandler(RetrievePwdActivity activity)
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

        case 246:
            activity.progressUpdater.handler.sendEmptyMessage(1020);
            return;

        case 146:
            activity.progressUpdater.handler.sendEmptyMessage(1019);
            Intent intent1 = new Intent();
            // The extras are read again from the inputs and trimmed, under the keys "user" and
            // "info", which RetrieveMobileNextListener also uses.
            intent1.putExtra("user", activity.userInput.getText().trim());
            intent1.putExtra("info", activity.infoInput.getText().trim());
            intent1.setClass(activity, RetrieveMobileActivity.class);
            activity.startActivity(intent1);
            activity.finish();
            return;

        case 147:
            activity.progressUpdater.handler.sendEmptyMessage(1017);
            Intent intent = new Intent();
            intent.putExtra("user", activity.userInput.getText().trim());
            intent.putExtra("info", activity.infoInput.getText().trim());
            // 147 opens the "mail sent" screen with the inputs and finishes this one.
            intent.setClass(activity, RetrieveMailActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;

        case 247:
            // A failure keeps this screen open, so the typed inputs remain.
            activity.progressUpdater.handler.sendEmptyMessage(1018);
            break;
        }
    }
}
