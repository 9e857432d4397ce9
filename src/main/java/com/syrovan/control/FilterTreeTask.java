/*
 * Filters the device tree by the keyword already stored in the session, on the task thread, then
 * posts 142 on success or 242 on failure to the callback's handler.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

final class FilterTreeTask implements Runnable
{
	final MessageDispatcher owner;
	
	FilterTreeTask(final MessageDispatcher dispatcher)
	{
		owner = dispatcher;
	}
	
	@Override
	public final void run()
	{
		final Handler handler = owner.callback.handler;
		if (0 != SdkEngine.getInstance().filterTree())
		{
			Log.e("see1000", "Filter tree by keywords fail.");
			MessageDispatcher.sendMessage(handler, 242, null);
		}
		else
		{
			Log.i("see1000", "Filter tree by keywords success.");
			MessageDispatcher.sendMessage(handler, 142, null);
		}
	}
}
