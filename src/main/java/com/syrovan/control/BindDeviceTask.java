/*
 * Runs the device bind on the task thread, then posts 138 with no data on success or 238 on
 * failure to the handler of the dispatcher's callback.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class BindDeviceTask implements Runnable
{
	final MessageDispatcher owner;
	
	BindDeviceTask(final MessageDispatcher dispatcher)
	{
		owner = dispatcher;
	}
	
	@Override
	public final void run()
	{
		final Handler handler = owner.callback.handler;
		if (0 != SdkEngine.getInstance().bindDevice())
		{
			Log.e("see1000", "Bind device fail.");
			MessageDispatcher.sendMessage(handler, 238, null);
		}
		else
		{
			Log.i("see1000", "Bind device success.");
			MessageDispatcher.sendMessage(handler, 138, null);
		}
	}
}
