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
			// 145 is text with the visible-password variation.
			activity.pwdInput.setInputMode(145);
			activity.confirmPwdInput.setInputMode(145);
		} else
		{
			// 129 is text with the password variation, which masks input.
			activity.pwdInput.setInputMode(129);
			activity.confirmPwdInput.setInputMode(129);
		}
	}
}
