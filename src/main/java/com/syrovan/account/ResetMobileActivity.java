/*
 * Sets up the screen for choosing a new password after a mobile code. It binds the code input, two
 * password inputs, a show-password checkbox and a submit button, and fills a hint line from the
 * launching Intent. The checkbox goes to PasswordVisibilityListener and the button to
 * ResetMobileSubmitListener; both are given this activity so they can read its package-private
 * fields. setHandlers installs ResetMobileResultHandler on handlers.handler.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.utility.HMActivity;

/** Activity for resetting the password by mobile */
public class ResetMobileActivity extends HMActivity {
	// UI components
	EditText codeInput = null;
	HMInput pwdInput = null;
	HMInput confirmPwdInput = null;
	private CheckBox showPwdCheckBox = null;
	private HMImageButton backButton = null;
	TextView statusText = null;
	private TextView inputHint = null;

	// Loading dialog
	LoadingDialogHelper loadingDialog = null;

	// User's name
	String userName = "";

	/**
	 * Text from the "info" extra, shown in inputHint.
	 */
	String info = "";

	@Override
	public void setHandlers() {
		handlers.handler = new ResetMobileResultHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up activity's content view
		setContentView(R.layout.reset_mobile_activity);

		// Set up UI components
		codeInput = (EditText) findViewById(R.id.et_reset_mobile_code);
		pwdInput = (HMInput) findViewById(R.id.et_reset_mobile_pwd);
		confirmPwdInput = (HMInput) findViewById(R.id.et_reset_mobile_confirm_pwd);
		showPwdCheckBox = (CheckBox) findViewById(R.id.cb_reset_mobile_show_pwd);
		backButton = (HMImageButton) findViewById(R.id.ib_ret_back_login);
		statusText = (TextView) findViewById(R.id.tv_reset_mobile_status);
		inputHint = (TextView) findViewById(R.id.tv_reset_mobile_input_2);

		// Set up UI components
		// Set input mode of password
		pwdInput.setInputMode(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPwdInput.setInputMode(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		showPwdCheckBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		// The view held in backButton submits the reset: its listener is
		// ResetMobileSubmitListener, not a back action.
		backButton.setButtonClickListener(new ResetMobileSubmitListener(this));

		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and that null replaces the
		// empty-string defaults of userName and info.
		userName = intent.getStringExtra("user");
		info = intent.getStringExtra("info");
		inputHint.setText(info);

		loadingDialog = new LoadingDialogHelper(this, false);
	}
}
