/*
 * Sets up the sign-up screen. It binds the views, attaches three click listeners that validate
 * input and call SdkEngine, and chooses email or mobile registration from the session's
 * appBusiness. The listeners read this activity's package-private fields, so every view must be
 * found in onCreate before any click. countdown, timer and countdownTask are shared with
 * SendCodeListener, RegisterCountdownTask and onCountdownFinished, which start, tick and reset the
 * wait before a new code can be requested.
 */
package com.syrovan.account;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.utility.HMActivity;

import java.util.Timer;
import java.util.TimerTask;

/** Activity for registering an account */
public class RegisterActivity extends HMActivity {
	// UI components
	private HMImageButton nextButton = null;
	/**
	 * These fields are package-private so the listeners given this activity can read and change
	 * the views directly; HMInput.getText() yields a String, which the listeners trim.
	 */
	HMInput userInput = null;
	TextView userPrompt = null;
	TextView pwdPrompt = null;

	HMInput pwdInput = null;
	HMInput confirmPwdInput = null;
	HMInput mailInput = null;
	TextView mailPrompt = null;

	/**
	 * mobileInput and mobileCodeInput are plain EditText views, so readers call toString() on
	 * their Editable before trimming.
	 */
	EditText mobileInput = null;
	EditText mobileCodeInput = null;
	TextView mobilePrompt = null;
	TextView codePrompt = null;
	RelativeLayout userLayout = null;
	RelativeLayout pwdLayout = null;
	private RelativeLayout confirmPwdLayout = null;
	private RelativeLayout extraLayout = null;
	ImageView progressImage = null;
	private ImageButton backButton = null;
	private ImageButton clearButton = null;
	private ImageView showPwdIcon = null;
	private ImageView hidePwdIcon = null;
	private RelativeLayout mailLayout = null;
	private RelativeLayout mobileLayout = null;
	RelativeLayout getCodeLayout = null;
	private HMImageButton registerButton = null;
	/**
	 * SendCodeListener disables this button when it sends a code request.
	 */
	Button getCodeButton = null;
	TextView mobileResTimeText = null;

	// Register mode
	int registerMode = 0;

	// Countdown for resending code
	boolean countdownEnabled = true;

	// Loading dialog
	LoadingDialogHelper loadingDialog = null;

	// Countdown unit
	int countdown = 60;

	// Timer and its task
	Timer timer = new Timer();
	/**
	 * RegisterCountdownTask lowers countdown once per run, cancels timer and sets it to null when
	 * countdown reaches 0, and posts 1010 to progressUpdater.handler after every tick.
	 */
	TimerTask countdownTask = new RegisterCountdownTask(this);

	@Override
	public void setHandlers() {
		// handlers.handler gets RegisterHandler, and progressUpdater.handler gets
		// RegisterCountdownHandler, which is the target of the per-second 1010 messages.
		handlers.handler = new RegisterHandler(this);
		progressUpdater.handler = new RegisterCountdownHandler(this);
	}

	// A cancelled Timer and a used TimerTask cannot be scheduled again, so the next
	// "get code" needs fresh ones.
	void onCountdownFinished() {
		// SendCodeListener schedules with a 1000 ms delay and a 1000 ms period, so the 60th tick
		// reaches 0 about 60 seconds after the tap.
		countdown = 60;
		// SendCodeListener schedules only while timer is not null, and timer was set to null at 0,
		// so without these two lines no later countdown would start.
		timer = new Timer();
		countdownTask = new RegisterCountdownTask(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up activity's content view
		setContentView(R.layout.register_activity);

		// Set up UI components
		nextButton = (HMImageButton) findViewById(R.id.ib_register_next);
		userInput = (HMInput) findViewById(R.id.et_register_user);
		pwdInput = (HMInput) findViewById(R.id.et_register_pwd);
		mailInput = (HMInput) findViewById(R.id.et_register_mail);
		mobileInput = (EditText) findViewById(R.id.et_register_mobile);
		mobileCodeInput = (EditText) findViewById(R.id.et_register_mobile_code);
		confirmPwdInput = (HMInput) findViewById(R.id.et_register_confirm_pwd);
		userLayout = (RelativeLayout) findViewById(R.id.rl_register_body_user);
		pwdLayout = (RelativeLayout) findViewById(R.id.rl_register_body_pwd);
		progressImage = (ImageView) findViewById(R.id.iv_register_progress);
		mailLayout = (RelativeLayout) findViewById(R.id.rl_register_mail);
		mobileLayout = (RelativeLayout) findViewById(R.id.rl_register_mobile);
		registerButton = (HMImageButton) findViewById(R.id.ib_register);
		userPrompt = (TextView) findViewById(R.id.tv_register_user_prompt);
		pwdPrompt = (TextView) findViewById(R.id.tv_register_pwd_prompt);
		mailPrompt = (TextView) findViewById(R.id.tv_register_mail_prompt);
		mobilePrompt = (TextView) findViewById(R.id.tv_register_mobile_prompt);
		codePrompt = (TextView) findViewById(R.id.tv_register_code_prompt);
		getCodeButton = (Button) findViewById(R.id.btn_reg_get_code);
		getCodeLayout = (RelativeLayout) findViewById(R.id.rl_register_mobile_get_code);
		mobileResTimeText = (TextView) findViewById(R.id.tv_register_mobile_res_time);

		// Listener for clicking next button
		nextButton.setButtonClickListener(new RegisterClickListener(this));

		// Listener for clicking register button
		registerButton.setButtonClickListener(new RegisterSubmitListener(this));

		// Listener for clicking get code button
		getCodeButton.setOnClickListener(new SendCodeListener(this));

		// Set input mode of mail and password
		mailInput.setInputMode(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// EditText takes setInputType, while the HMInput views take setInputMode; the phone class
		// brings up a phone-number keyboard.
		mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
		pwdInput.setInputMode(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPwdInput.setInputMode(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// Select correct register mode
		if (SdkEngine.getInstance().getSession().appBusiness == 1) {
			// With appBusiness 1, only the mobile block is shown; any other value, including 0 or
			// 2, shows the email block instead.
			mailLayout.setVisibility(View.GONE);
			mobileLayout.setVisibility(View.VISIBLE);
			// RegisterSubmitListener reads registerMode: 1 takes the mobile-and-code branch, and 0
			// takes the email branch.
			registerMode = 1;
		} else {
			mailLayout.setVisibility(View.VISIBLE);
			mobileLayout.setVisibility(View.GONE);
			registerMode = 0;
		}

		// Loading dialog
		loadingDialog = new LoadingDialogHelper(this, false);
	}
}
