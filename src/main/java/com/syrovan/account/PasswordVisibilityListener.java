package com.syrovan.account;

import android.widget.CompoundButton;

/**
 * Toggles plain or masked text for both password fields together.
 */
final class PasswordVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final ResetMobileActivity activity;

	PasswordVisibilityListener(ResetMobileActivity resetmobileactivity)
	{
		this.activity = resetmobileactivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		if (flag)
		{
			// 144 is text with the visible-password variation.
			activity.pwdInput.setInputType(144);
			activity.confirmPwdInput.setInputType(144);
		} else
		{
			// 129 is text with the password variation, which masks input.
			activity.pwdInput.setInputType(129);
			activity.confirmPwdInput.setInputType(129);
		}
	}
}
