/*
 * Checks the user and info fields on RetrievePwdActivity and, depending on the session's
 * appBusiness value, asks for a code by mobile number or for a reset e-mail. The loading dialog is
 * shown only once a request has been sent.
 */
package com.syrovan.account;

import android.view.View;
import android.widget.Toast;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class RetrievePwdSubmitListener
implements View.OnClickListener
{
    final RetrievePwdActivity activity;

    RetrievePwdSubmitListener(RetrievePwdActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        String user = activity.userInput.getText().trim();
        String info = activity.infoInput.getText().trim();
        // Both prompts are hidden first; only the first empty field, user before info, shows its
        // prompt, and then nothing is sent.
        activity.userPrompt.setVisibility(View.GONE);
        activity.infoPrompt.setVisibility(View.GONE);
        if(user.equals(""))
            activity.userPrompt.setVisibility(View.VISIBLE);
        else
        if(info.equals(""))
            activity.infoPrompt.setVisibility(View.VISIBLE);
        else
        // 1: retrieve by mobile number, 2: by the mobile number or e-mail typed, otherwise by e-mail (as the screen's hint shows)
        if(SdkEngine.getInstance().getSession().appBusiness == 1 || SdkEngine.getInstance().getSession().appBusiness == 2 && AppUtils.isValidPhoneNumber(info))
        {
            if(!AppUtils.isValidPhoneNumber(info))
            {
                Toast.makeText(activity, "\u624B\u673A\u53F7\u7801\u4E0D\u89C4\u8303", Toast.LENGTH_SHORT).show();
            } else
            {
                SdkEngine.getInstance().requestCaptchaAsync(user, info);
                activity.loadingDialog.show();
            }
        } else
        if(SdkEngine.getInstance().getSession().appBusiness != 1)
            if(AppUtils.isValidEmail(info))
            {
                SdkEngine.getInstance().resetPasswordByEmailAsync(user, info);
                activity.loadingDialog.show();
            } else
            {
                Toast.makeText(activity, "\u90AE\u7BB1\u5730\u5740\u8F93\u5165\u4E0D\u89C4\u8303", Toast.LENGTH_SHORT).show();
            }
    }
}
