/*
 * Fetches one page of patrol history on a worker thread and sends it to the message's target
 * handler. The query uses the activity's time range, its serial and every patrol type id. A
 * refresh asks for page 1.
 */
package com.syrovan.home;

import android.os.Message;

import com.syrovan.patrol.PatrolType;
import com.syrovan.patrol.PatrolWebService;

import java.util.ArrayList;

final class LoadPatrolListRunnable implements Runnable
{
	final Message message;
	final boolean refresh;
	final PatrolListActivity activity;

	LoadPatrolListRunnable(final PatrolListActivity patrolActivity, final boolean refresh, final Message obtain)
	{
		activity = patrolActivity;
		this.refresh = refresh;
		this.message = obtain;
	}

	@Override
	public final void run()
	{
		int page;
		if (refresh)
		{
			page = 1;
		}
		else
		{
			// The next page is one past loadedPage, so loadedPage must hold the last loaded page
			// number.
			page = activity.loadedPage + 1;
		}
		// Rebuilt on every run from all patrol items, selected or not; ids 2 and 5 give "2,5".
		activity.patrolTypeIds = "";
		for (PatrolType type : PatrolFragment.getPatrolItems())
		{
			if (activity.patrolTypeIds.equals(""))
			{
				activity.patrolTypeIds = type.id;
			}
			else
			{
				activity.patrolTypeIds = activity.patrolTypeIds + ("," + type.id);
			}
		}
		ArrayList result = PatrolWebService.getPatrolHistory(activity.startTime
				,activity.endTime,page,activity.sn,activity.patrolTypeIds);
		// The message carries what = 1, obj set to the list exactly as the service returned it,
		// and arg2 set to the page fetched, such as 3 when loadedPage was 2.
		message.what = 1;
		message.obj = result;
		message.arg2 = page;
		message.sendToTarget();
	}
}
