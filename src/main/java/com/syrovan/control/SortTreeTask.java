/*
 * Sorts the device tree held by the session's tree handle on the task thread, posting 141 on
 * success or 241 on failure to the callback's handler.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class SortTreeTask implements Runnable
{
	final MessageDispatcher owner;
	
	SortTreeTask(final MessageDispatcher dispatcher)
	{
		owner = dispatcher;
	}
	
	@Override
	public final void run()
	{
		final Handler handler = owner.callback.handler;
		if (0 != SdkEngine.getInstance().sortTree())
		{
			Log.e("see1000", "Sort tree fail.");
			MessageDispatcher.sendMessage(handler, 241, null);
		}
		else
		{
			Log.i("see1000", "Sort tree success.");
			MessageDispatcher.sendMessage(handler, 141, null);
		}
	}
}
