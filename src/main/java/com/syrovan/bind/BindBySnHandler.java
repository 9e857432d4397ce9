/*
 * Reacts to the result of an asynchronous bind for the serial-number bind screen. On the success
 * code it hides the prompt text and returns to the main screen; on the failure code it shows the
 * bind-failure text in the prompt. It hides the status dialog in both cases.
 */
package com.syrovan.bind;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.deshengzhineng.client.R;

final class BindBySnHandler extends Handler {
	final BindBySnActivity activity;
	
	BindBySnHandler(BindBySnActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 138: // 绑定成功
			activity.promptText.setVisibility(View.INVISIBLE);
			activity.statusDialog.hide();
			activity.returnToMain();
			break;
		case 238: // 绑定失败
			activity.promptText.setText(R.string.sn_bind_fail);
			activity.promptText.setVisibility(View.VISIBLE);
			activity.statusDialog.hide();
			break;
		default:
			break;
		}
	}
}
