package com.syrovan.home;

import com.syrovan.patrol.PatrolAnalytic;
import com.syrovan.patrol.PatrolWebService;

import java.util.ArrayList;

final class LoadPatrolRunnable implements Runnable
{
	final PatrolFragment fragment;

	LoadPatrolRunnable(final PatrolFragment patrolFragment)
	{
		fragment = patrolFragment;
	}

	@Override
	public final void run()
	{
		// Runs off the UI thread; a null result from the service leaves the previous list and
		// counters untouched and posts nothing, so the loading view stays shown. The list the
		// adapter shows is refilled on the UI thread.
		ArrayList<PatrolAnalytic> list = PatrolWebService.getPatrolAnalytics(fragment.startTime, fragment.endTime, fragment.deviceSn);
		if (list != null)
		{
			fragment.handler.post(new PatrolLoadDoneRunnable(this, list));
		}
	}
}
