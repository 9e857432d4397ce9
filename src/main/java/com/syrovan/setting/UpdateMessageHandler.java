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
	        // 1008 is download progress: arg1 is bytes received so far and arg2 is the total, both
	        // passed to the dialog.
	        case 1008:
	        {
	            int accumateLength = msg.arg1;
	            int totalLength = msg.arg2;

	            SettingActivity.progressDialog.setProgress(accumateLength, totalLength);
	            break;
	        }

	    default :
		break;
		}

	}
}
