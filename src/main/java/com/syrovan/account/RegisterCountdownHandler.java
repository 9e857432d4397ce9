/*
 * Turns message codes sent to RegisterActivity into toasts and drives the display of the get-code
 * countdown; every listed case returns, and unlisted codes do nothing.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.deshengzhineng.client.R;

final class RegisterCountdownHandler extends Handler
{
	final RegisterActivity activity;

	RegisterCountdownHandler(RegisterActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what) {
		case 1015:
			Toast.makeText(activity, activity.getString(R.string.register_user_success), Toast.LENGTH_SHORT).show();
			return;

		case 1016:
			Toast.makeText(activity, activity.getString(R.string.register_user_fail), Toast.LENGTH_SHORT).show();
			return;

		case 1019:
			Toast.makeText(activity, activity.getString(R.string.register_get_code_success), Toast.LENGTH_SHORT).show();
			return;

		case 1020:
			Toast.makeText(activity, activity.getString(R.string.register_get_code_fail), Toast.LENGTH_SHORT).show();
			return;

		// 1010 is one countdown tick: it shows the current value, and only at zero does it
		// re-enable the get-code button and tell the activity the countdown ended, so a count of
		// 2, 1, 0 shows three values before the button comes back.
		case 1010:
			activity.mobileResTimeText.setText(String.valueOf(activity.countdown));
			if (activity.countdown == 0)
			{
				activity.getCodeButton.setEnabled(true);
				activity.onCountdownFinished();
				return;
			} else
			{
				return;
			}
		}
	}
}
