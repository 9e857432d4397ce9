/*
 * Shows result toasts and updates the resend countdown on RetrieveMailActivity; unlisted codes
 * fall out of the switch and do nothing.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.deshengzhineng.client.R;

final class RetrieveMailCountdownHandler extends Handler
{
	final RetrieveMailActivity activity;

	RetrieveMailCountdownHandler(RetrieveMailActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 1017: 
			Toast.makeText(activity, activity.getString(R.string.retrieve_pwd_success), Toast.LENGTH_SHORT).show();
			return;

		case 1018: 
			Toast.makeText(activity, activity.getString(R.string.retrieve_pwd_fail), Toast.LENGTH_SHORT).show();
			return;

		case 1010: 
			// On each 1010 tick the status line shows the number; at zero the resend button is
			// enabled again and the activity is told that the countdown ended.
			activity.statusText.setText(String.valueOf(activity.countdown));
			if (activity.countdown == 0)
			{
				activity.resendButton.setEnabled(true);
				activity.onCountdownFinished();
				return;
			} else
			{
				return;
			}
		}
	}
}
