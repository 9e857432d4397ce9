package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.utility.HMActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows where the code was sent and counts down before resending is allowed; it binds only a
 * message handler, for the ticks.
 */
public class RetrieveMobileActivity extends HMActivity {

	// Countdown unit
	int countdown = 60;

	// Countdown for resending code
	boolean countdownEnabled = true;

	// User's name
	String userName = "";

	String info = "";

	// UI components
	ImageButton resendButton = null;
	TextView statusText = null;
	private TextView addressText = null;
	private HMImageButton nextButton = null;

	// Timer and its task
	Timer timer = new Timer();
	/**
	 * A TimerTask cannot be scheduled twice, so this instance serves a single countdown only.
	 */
	TimerTask countdownTask = new RetrieveMobileCountdownTask(this);

	@Override
	public void setHandlers() {
		progressUpdater.handler = new RetrieveMobileCountdownHandler(
				this);
	}

	// The Timer is still alive (only the task was cancelled), but a used TimerTask cannot be
	// scheduled again, so the next resend needs a fresh one.
	void onCountdownFinished() {
		countdown = 60;
		countdownTask = new RetrieveMobileCountdownTask(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up activity's content view
		setContentView(R.layout.retrieve_mobile_activity);

		// Set up UI components
		resendButton = (ImageButton) findViewById(R.id.iv_ret_mobile_no);
		statusText = (TextView) findViewById(R.id.tv_ret_mobile_text);
		nextButton = (HMImageButton) findViewById(R.id.ib_ret_next);
		addressText = (TextView) findViewById(R.id.tv_ret_mobile_no);

		// Set click listener for next button
		nextButton.setButtonClickListener(new RetrieveMobileNextListener(this));
		resendButton.setOnClickListener(new RetrieveMobileResendListener(this));
		// Disabled until the countdown handler enables it again.
		resendButton.setEnabled(false);

		// Start timer
		if (countdownEnabled && timer != null) {
			// Ticks once per second after a one second delay, while a timer is still present.
			timer.schedule(countdownTask, 1000L, 1000L);
		}

		Intent intent = getIntent();
		userName = intent.getStringExtra("user");
		info = intent.getStringExtra("info");
		addressText.setText(info);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown ends with the screen.
		timer.cancel();
	}
}
