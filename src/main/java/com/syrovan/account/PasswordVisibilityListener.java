/*
 * Switches both password fields of the reset screen between shown and masked text whenever the
 * linked toggle changes, so the two fields always share one mode.
 */
package com.syrovan.account;

import android.text.InputType;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
	final ResetMobileActivity activity;

	PasswordVisibilityListener(ResetMobileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// Checked means show: the visible-password variation keeps the text class but drops the
		// masking, and it is applied to both fields alike.
		if (isChecked)
		{
			activity.pwdInput.setInputMode(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.confirmPwdInput.setInputMode(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else
		{
			// The password variation masks the input.
			activity.pwdInput.setInputMode(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.confirmPwdInput.setInputMode(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
