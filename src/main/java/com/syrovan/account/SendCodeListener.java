package com.syrovan.account;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

// Click listener for sending registration code
final class SendCodeListener implements View.OnClickListener {
	final RegisterActivity activity;

	// Constructor
	SendCodeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The username is not validated here.
		String userStr = activity.userInput.getText().trim();
		String mobileStr = activity.mobileInput.getText().toString().trim();

		// Hide prompt views
		activity.mobilePrompt.setVisibility(View.GONE);

		// Mobile number cannot be empty
		if (mobileStr.equals("")) {
			activity.mobilePrompt.setText(R.string.register_mobile_input_no);
			activity.mobilePrompt.setVisibility(View.VISIBLE);
			return;
		}
		// Invalid number
		else if (!mobileStr.matches("^1[3-9]{1}\\d{9}$")) {
			activity.mobilePrompt.setText(R.string.register_mobile_no_invalid);
			activity.mobilePrompt.setVisibility(View.VISIBLE);
			return;
		}

		// Request captcha
		SdkEngine.getInstance().requestCaptchaAsync(userStr, mobileStr);

		// Show loading
		activity.loadingDialog.show();

		// Disable send code button
		activity.getCodeButton.setEnabled(false);

		// Start count down
		if (activity.countdownEnabled && activity.timer != null) {
			// Each countdown uses the fresh timer and task that onCountdownFinished made.
			activity.timer.schedule(activity.countdownTask, 1000L, 1000L);
		}

	}
}
