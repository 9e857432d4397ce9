/*
 * Initialises the SDK on the task thread and posts 11 on success or 21 on failure, with no data,
 * to the handler held by the dispatcher's callback.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class InitSdkTask implements Runnable
{
	final MessageDispatcher owner;
	
	InitSdkTask(final MessageDispatcher dispatcher)
	{
		owner = dispatcher;
	}
	
	@Override
	public final void run()
	{
		final Handler handler = owner.callback.handler;
		if (0 != SdkEngine.getInstance().init())
		{
			Log.e("see1000", "Initialize HM SDK fail.");
			MessageDispatcher.sendMessage(handler, 21, null);
		}
		else
		{
			Log.i("see1000", "Initialize HM SDK success.");
			MessageDispatcher.sendMessage(handler, 11, null);
		}
	}
}
