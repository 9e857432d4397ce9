/*
 * Reacts to the result of an asynchronous bind for the bar-code bind screen. On the success code
 * it hides the error text and returns to the main screen; on the failure code it shows the
 * bind-failure text. It hides the status dialog in both cases.
 */
package com.syrovan.bind;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.deshengzhineng.client.R;

final class BindByBarHandler extends Handler {
	final BindByBarActivity activity;
	BindByBarHandler(BindByBarActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * Any other message code is ignored, so the status dialog stays up and the error text stays as
	 * it was.
	 */
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 138: // 绑定成功
			activity.errorText.setVisibility(View.INVISIBLE);
			activity.statusDialog.hide();
			activity.returnToMain();
			break;
		case 238: // 绑定失败
			activity.errorText.setText(R.string.sn_bind_fail);
			activity.errorText.setVisibility(View.VISIBLE);
			activity.statusDialog.hide();
			break;
		default:
			break;
		}
	}
}
