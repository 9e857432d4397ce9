/*
 * Sets up the first step of password recovery: a user name field, plus a second field whose label,
 * hint, prompt text and keyboard follow the session's appBusiness. The submit tap goes to
 * RetrievePwdSubmitListener. setHandlers puts RetrievePwdResultHandler on handlers.handler and
 * RetrievePwdToastHandler on progressUpdater.handler.
 */
package com.syrovan.account;

import android.os.Bundle;
import android.text.InputType;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.utility.HMActivity;

/** Activity for retrieving the password */
public class RetrievePwdActivity extends HMActivity {
	// UI components
	private HMImageButton nextButton = null;
	/**
	 * These fields are package-private, so classes in this package that are given this activity,
	 * such as RetrievePwdSubmitListener, can read them.
	 */
	HMInput userInput = null;
	/**
	 * Takes a mobile number when appBusiness is 1, a mobile number or an email when it is 2, and
	 * an email otherwise.
	 */
	HMInput infoInput = null;
	TextView userPrompt = null;
	TextView infoPrompt = null;
	private TextView infoLabel = null;

	// Loading dialog
	LoadingDialogHelper loadingDialog = null;

	@Override
	public void setHandlers() {
		handlers.handler = new RetrievePwdResultHandler(this);
		progressUpdater.handler = new RetrievePwdToastHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up activity's content view
		setContentView(R.layout.retrieve_pwd_activity);

		// Retrieve UI components
		userInput = (HMInput) findViewById(R.id.et_ret_input_user);
		infoInput = (HMInput) findViewById(R.id.et_ret_input_info);
		nextButton = (HMImageButton) findViewById(R.id.ib_ret_complete);
		userPrompt = (TextView) findViewById(R.id.tv_ret_user_prompt);
		infoPrompt = (TextView) findViewById(R.id.tv_ret_info_prompt);
		infoLabel = (TextView) findViewById(R.id.tv_ret_input_info);

		// Adjust input hint according to user's stream type
		if (SdkEngine.getInstance().getSession().appBusiness == 1) {
			infoInput.setHint(getString(R.string.retrieve_mobile));
			infoLabel.setText(getString(R.string.retrieve_input_info_mobile));
			infoPrompt
					.setText(getString(R.string.retrieve_input_info_prompt_mobile));
			// Only this branch changes the input mode, to a phone keyboard; the mobile-or-mail and
			// mail branches leave infoInput's mode as it was.
			infoInput.setInputMode(InputType.TYPE_CLASS_PHONE);
		} else if (SdkEngine.getInstance().getSession().appBusiness == 2) {
			infoInput.setHint(getString(R.string.retrieve_mobile_mail));
			infoLabel
					.setText(getString(R.string.retrieve_input_info_mobile_mail));
			infoPrompt
					.setText(getString(R.string.retrieve_input_info_prompt_mobile_mail));
		} else {
			infoInput.setHint(getString(R.string.retrieve_mail));
			infoLabel.setText(getString(R.string.retrieve_input_info_mail));
			infoPrompt
					.setText(getString(R.string.retrieve_input_info_prompt_mail));
		}

		// Set click listener
		nextButton.setButtonClickListener(new RetrievePwdSubmitListener(this));

		// Loading dialog
		loadingDialog = new LoadingDialogHelper(this, false);
	}
}
