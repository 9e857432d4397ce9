/*
 * Checks the code and the two password fields on ResetMobileActivity, then starts the asynchronous
 * reset by mobile and shows the loading dialog.
 */
package com.syrovan.account;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class ResetMobileSubmitListener
	implements View.OnClickListener
{
	final ResetMobileActivity activity;

	ResetMobileSubmitListener(ResetMobileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		String code = activity.codeInput.getText().toString().trim();
		String pwd = activity.pwdInput.getText().toString().trim();
		String confirmPwd = activity.confirmPwdInput.getText().toString().trim();
		// The status line is hidden first and shown again only by the first check that fails, in
		// the order code, empty passwords, mismatch; inputs are trimmed, so "  " counts as empty.
		activity.statusText.setVisibility(View.GONE);
		if (code.equals(""))
		{
			activity.statusText.setText(R.string.register_input_code);
			activity.statusText.setVisibility(View.VISIBLE);
		} else
		if (pwd.equals("") || confirmPwd.equals(""))
		{
			activity.statusText.setText(R.string.register_no_pwd);
			activity.statusText.setVisibility(View.VISIBLE);
		} else
		if (!pwd.equals(confirmPwd))
		{
			activity.statusText.setText(R.string.register_different_pwd);
			activity.statusText.setVisibility(View.VISIBLE);
		} else
		{
			// Sends the trimmed password along with the user name and info held by the activity.
			SdkEngine.getInstance().resetPasswordByMobileAsync(activity.userName, pwd, activity.info, code);
			activity.loadingDialog.show();
		}
	}
}
