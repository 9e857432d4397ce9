package com.syrovan.setting;

import android.view.View;
import android.widget.Toast;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

/**
 * Yes button: re-initialises the SDK, but only when the network is connected.
 */
final class PushMessageNetworkClickListener implements View.OnClickListener {
	final PushMessageActivity activity;

	PushMessageNetworkClickListener(PushMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!AppUtils.isNetworkConnected(activity.getApplicationContext()))
		{
			Toast.makeText(activity.getApplicationContext(), "网络出错了，请待会再试吧！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// 重新初始化
			SdkEngine.getInstance().initSdkAsync();
			// The popup stays open while offline, so the user can press yes again.
			activity.confirmDialog.dismiss();
		}
	}
}
