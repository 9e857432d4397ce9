package com.syrovan.account;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

/**
 * Checks the reset form, then starts the asynchronous reset by mobile number.
 */
final class ResetMobileSubmitListener
	implements android.view.View.OnClickListener
{
	final ResetMobileActivity activity;

	ResetMobileSubmitListener(ResetMobileActivity resetmobileactivity)
	{
		this.activity = resetmobileactivity;
	}

	@Override
	public final void onClick(View view)
	{
		String s = activity.codeInput.getText().toString().trim();
		String s1 = activity.pwdInput.getText().toString().trim();
		String s2 = activity.confirmPwdInput.getText().toString().trim();
		// Hides any earlier message so that only the current problem shows.
		activity.statusText.setVisibility(View.GONE);
		// Checks run in order: code, then either password empty, then mismatch. Only the first
		// failure is shown.
		if (s.equals(""))
		{
			activity.statusText.setText(R.string.register_input_code);
			activity.statusText.setVisibility(View.VISIBLE);
		} else
		if (s1.equals("") || s2.equals(""))
		{
			activity.statusText.setText(R.string.register_no_pwd);
			activity.statusText.setVisibility(View.VISIBLE);
		} else
		if (!s1.equals(s2))
		{
			activity.statusText.setText(R.string.register_different_pwd);
			activity.statusText.setVisibility(View.VISIBLE);
		} else
		{
			// The result comes back asynchronously; the dialog stays open until the result handler
			// dismisses it.
			SdkEngine.getInstance().resetPasswordByMobileAsync(activity.userName, s1, activity.info, s);
			activity.loadingDialog.show();
		}
	}
}
