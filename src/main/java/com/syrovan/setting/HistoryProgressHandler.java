/*
 * Only code 1008 is handled. Its arg1 goes to setProgress as the percentage and arg2 as the text
 * resource, matching how the login handlers pass them; other codes are dropped.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

final class HistoryProgressHandler extends Handler {
	// 将进度消息转给加载对话框
	final HistoryActivity activity;

	HistoryProgressHandler(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what)
		{
			case 1008:
				activity.loadingDialog.setProgress(msg.arg1, msg.arg2);
				break;
			default:
				break;
		}
	}
}
