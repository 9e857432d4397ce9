package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

/**
 * 在线升级消息处理器
 *
 */
final class UpdateMessageHandler extends Handler
{
	final SettingActivity activity;

	UpdateMessageHandler( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
	        // 1008 is a progress step: arg1 is the percent and arg2 the message string id, both
	        // passed to the dialog.
	        case 1008:
	        {
	            SettingActivity.progressDialog.setProgress(msg.arg1, msg.arg2);
	            break;
	        }

	    default :
		break;
		}

	}
}
