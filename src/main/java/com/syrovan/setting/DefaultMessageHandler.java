/*
 * Handler installed by SettingActivity.setHandlers. Its handleMessage reads the message type and
 * takes no action on any message.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

/**
 * 默认消息处理器
 */
final class DefaultMessageHandler extends Handler
{
	final SettingActivity activity;

	DefaultMessageHandler( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void handleMessage(Message msg)
	{
		int msgType = msg.what; 
	}
}
