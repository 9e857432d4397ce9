/*
 * Shows a short toast for each of the codes 1017 to 1020, which are the codes
 * RetrievePwdResultHandler posts, and ignores all other codes. The texts are read from resources
 * through the activity, so they follow its locale.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.deshengzhineng.client.R;

final class RetrievePwdToastHandler extends Handler
{
	final RetrievePwdActivity activity;

	RetrievePwdToastHandler(RetrievePwdActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what) {
		default:
			return;

		case 1019: 
			Toast.makeText(activity, activity.getString(R.string.register_get_code_success), Toast.LENGTH_SHORT).show();
			return;

		case 1020: 
			Toast.makeText(activity, activity.getString(R.string.register_get_code_fail), Toast.LENGTH_SHORT).show();
			return;

		case 1017: 
			Toast.makeText(activity, activity.getString(R.string.retrieve_pwd_success), Toast.LENGTH_SHORT).show();
			return;

		case 1018: 
			Toast.makeText(activity, activity.getString(R.string.retrieve_pwd_fail), Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
