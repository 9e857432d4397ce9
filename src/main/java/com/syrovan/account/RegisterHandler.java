/*
 * Handles the results of register requests on RegisterActivity by turning each result code into a
 * toast code, a screen change or the next step of the form. Toast codes 1015, 1016, 1019 and 1020
 * go through progressUpdater.handler; these are the same codes RegisterCountdownHandler handles.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class RegisterHandler extends Handler
{
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        // The dialog is hidden before the switch, so it closes for every code, unlisted ones
        // included.
        activity.loadingDialog.hide();
        switch (message.what) {
        case 246:
            activity.progressUpdater.handler.sendEmptyMessage(1020);
            return;

        case 145:
            activity.progressUpdater.handler.sendEmptyMessage(1015);
            activity.finish();
            return;

        // 143 reports the user-name check. An existing name shows the prompt and keeps the form on
        // the first step; otherwise the user block is swapped for the password block and the
        // progress bar moves to its second image.
        case 143:
            if (SdkEngine.getInstance().getSession().userExistResult)
            {
                activity.userPrompt.setText(R.string.register_user_exist);
                activity.userPrompt.setVisibility(View.VISIBLE);
                return;
            } else
            {
                activity.userLayout.setVisibility(View.GONE);
                activity.pwdLayout.setVisibility(View.VISIBLE);
                activity.progressImage.setBackgroundResource(R.drawable.reg_progress_line_2);
                return;
            }

        case 245:
            activity.progressUpdater.handler.sendEmptyMessage(1016);
            return;

        case 244:
            activity.progressUpdater.handler.sendEmptyMessage(1016);
            return;

        case 144:
            activity.progressUpdater.handler.sendEmptyMessage(1015);
            activity.finish();
            return;

        case 146:
            activity.getCodeLayout.setVisibility(View.VISIBLE);
            activity.progressUpdater.handler.sendEmptyMessage(1019);
            return;
        }
    }
}
