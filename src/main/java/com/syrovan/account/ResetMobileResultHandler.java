/*
 * Reacts to the password-reset result on ResetMobileActivity by showing a toast and hiding the
 * loading dialog.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.client.LoginActivity;

final class ResetMobileResultHandler extends Handler
{
    final ResetMobileActivity activity;

    ResetMobileResultHandler(ResetMobileActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Unlisted codes return without touching the dialog; 248 reports failure and stays on this
        // screen.
        default:
            return;

        case 248:
            Toast.makeText(activity, activity.getString(R.string.reset_pwd_fail), Toast.LENGTH_SHORT).show();
            activity.loadingDialog.hide();
            return;

        case 148:
            Toast.makeText(activity, activity.getString(R.string.reset_pwd_success), Toast.LENGTH_SHORT).show();
            activity.loadingDialog.hide();
            break;
        }

        // Only 148 reaches this point: after a success the login screen opens and this one
        // finishes.
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
