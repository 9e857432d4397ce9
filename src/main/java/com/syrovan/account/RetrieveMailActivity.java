package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.utility.HMActivity;

import java.util.Timer;
import java.util.TimerTask;

/** Activity for retrieving the password by mail */
public class RetrieveMailActivity extends HMActivity {
	// Countdown unit
	int countdown = 60;

	// Countdown for resending mail
	boolean countdownEnabled = true;

	// User's name
	String userName = "";

	/**
	 * Destination shown to the user, filled from the "info" extra in onCreate.
	 */
	String info = "";

	// Loading dialog
	LoadingDialogHelper loadingDialog = null;

	// UI components
	ImageButton resendButton = null;

	TextView statusText = null;
	private HMImageButton backButton = null;

	private TextView addressText = null;

	// Timer and its task
	Timer timer = new Timer();
	/**
	 * Holds one countdown TimerTask instance; a TimerTask can be scheduled only once.
	 */
	TimerTask countdownTask = new RetrieveMailCountdownTask(this);

	@Override
	public void setHandlers() {
		handlers.handler = new RetrieveMailResultHandler(this);
		progressUpdater.handler = new RetrieveMailCountdownHandler(this);
	}

	// The cancelled Timer and the used TimerTask cannot be scheduled again, so the next resend
	// needs fresh ones.
	void onCountdownFinished() {
		countdown = 60;
		timer = new Timer();
		countdownTask = new RetrieveMailCountdownTask(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up activity's content view
		setContentView(R.layout.retrieve_mail_activity);

		// Set up UI components
		resendButton = (ImageButton) findViewById(R.id.iv_ret_mail_add);
		statusText = (TextView) findViewById(R.id.tv_ret_mail_text);
		backButton = (HMImageButton) findViewById(R.id.ib_ret_back_login);
		addressText = (TextView) findViewById(R.id.tv_ret_mail_add);

		// Set click listener for back button
		backButton.setButtonClickListener(new RetrieveMailLoginListener(this));
		resendButton.setOnClickListener(new RetrieveMailResendListener(this));
		// Resend stays disabled until the countdown handler enables it again.
		resendButton.setEnabled(false);

		// Start timer
		if (countdownEnabled && timer != null) {
			// First tick after one second, then one tick per second; the timer null check skips
			// scheduling after it has been cancelled.
			timer.schedule(countdownTask, 1000L, 1000L);
		}

		Intent intent = getIntent();
		// Extras are read after the timer starts; a missing "info" extra shows an empty address
		// text.
		userName = intent.getStringExtra("user");
		info = intent.getStringExtra("info");
		addressText.setText(info);

		loadingDialog = new LoadingDialogHelper(this, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown ends with the screen.
		timer.cancel();
	}
}
