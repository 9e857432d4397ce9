/*
 * Handles the final register tap. It reads the user name and password, then checks either the
 * email field or the mobile number and code, depending on registerMode. The first failing check
 * shows its message in the matching prompt and returns. Only when all checks pass does it call the
 * SdkEngine async registration and show the loading dialog. The user name and password are not
 * checked here; RegisterClickListener does that for the next button.
 */
package com.syrovan.account;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

// Click listener for register submit
final class RegisterSubmitListener implements View.OnClickListener {
	final RegisterActivity activity;

	// Constructor
	RegisterSubmitListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String userStr = activity.userInput.getText().trim();
		String pwdStr = activity.pwdInput.getText().trim();

		// registerMode 0 means email; any other value takes the mobile branch.
		if (activity.registerMode == 0) {
			String mailStr = activity.mailInput.getText().trim();

			// Hide prompt views
			activity.mailPrompt.setVisibility(View.GONE);

			// Email cannot be empty
			if (mailStr.equals("")) {
				activity.mailPrompt.setText(R.string.register_no_mail);
				activity.mailPrompt.setVisibility(View.VISIBLE);
				return;
			}
			// Invalid address
			else if (!AppUtils.isValidEmail(mailStr)) {
				activity.mailPrompt.setText(R.string.register_invalid_mail);
				activity.mailPrompt.setVisibility(View.VISIBLE);
				return;
			}

			SdkEngine.getInstance().registerByEmailAsync(userStr, pwdStr,
					mailStr);

			// Show loading
			activity.loadingDialog.show();
		} else {
			String mobileStr = activity.mobileInput.getText().toString().trim();
			String codeStr = activity.mobileCodeInput.getText().toString()
					.trim();

			// Hide prompt views
			activity.mobilePrompt.setVisibility(View.GONE);
			// Both mobile prompts are hidden before the checks so that an error from an earlier
			// tap does not stay on screen; at most one is shown again.
			activity.codePrompt.setVisibility(View.GONE);

			// Mobile number cannot be empty
			if (mobileStr.equals("")) {
				activity.mobilePrompt
						.setText(R.string.register_mobile_input_no);
				activity.mobilePrompt.setVisibility(View.VISIBLE);
				return;
			}
			// Invalid number
			else if (!AppUtils.isValidPhoneNumber(mobileStr)) {
				activity.mobilePrompt
						.setText(R.string.register_mobile_no_invalid);
				activity.mobilePrompt.setVisibility(View.VISIBLE);
				return;
			}
			// Verification code cannot be empty
			else if (codeStr.equals("")) {
				// Only emptiness is checked for the code.
				activity.codePrompt.setText(R.string.register_input_code);
				activity.codePrompt.setVisibility(View.VISIBLE);
				return;
			}

			// Register by mobile
			SdkEngine.getInstance().registerByMobileAsync(userStr, pwdStr,
					mobileStr, codeStr);

			// Show loading
			activity.loadingDialog.show();
		}
	}
}
