package com.syrovan.account;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

// Click listener for the next button in RegisterActivity
final class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	// Constructor
	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// All inputs are trimmed, so text made only of spaces counts as empty.
		String userStr = activity.userInput.getText().trim();
		String pwdStr = activity.pwdInput.getText().trim();
		String confirmStr = activity.confirmPwdInput.getText().trim();

		// Hide prompt views
		activity.userPrompt.setVisibility(View.GONE);
		activity.pwdPrompt.setVisibility(View.GONE);

		// User account cannot be empty
		if (userStr.equals("")) {
			activity.userPrompt.setText(R.string.register_no_user);
			activity.userPrompt.setVisibility(View.VISIBLE);
			return;
		}
		// User account can only contain letters, digits, underscores and
		// Chinese characters, and needs to be at least 3 at most 24 characters
		else if (!userStr.matches("^[\\w\u4E00-\u9FA5]{3,24}$")) {
			activity.userPrompt.setText(R.string.register_invalid_user);
			activity.userPrompt.setVisibility(View.VISIBLE);
			return;
		}

		// Password cannot be empty
		if (pwdStr.equals("") || confirmStr.equals("")) {
			activity.pwdPrompt.setText(R.string.register_no_pwd);
			activity.pwdPrompt.setVisibility(View.VISIBLE);
			return;
		}

		// Password needs to be at least 2 at most 24 characters
		int length = pwdStr.length();
		if (length < 2 || length > 24) {
			activity.pwdPrompt.setText(R.string.register_invalid_pwd);
			activity.pwdPrompt.setVisibility(View.VISIBLE);
			return;
		}
		// Passwords are different
		else if (!pwdStr.equals(confirmStr)) {
			activity.pwdPrompt.setText(R.string.register_different_pwd);
			activity.pwdPrompt.setVisibility(View.VISIBLE);
			return;
		}

		// Check whether the username exists (reply 143)
		SdkEngine.getInstance().isUserExistAsync(userStr);

		// Show loading
		activity.loadingDialog.show();
	}
}
