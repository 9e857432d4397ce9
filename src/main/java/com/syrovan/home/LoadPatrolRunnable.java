package com.syrovan.home;

import com.syrovan.patrol.PatrolAnalytic;
import com.syrovan.patrol.PatrolWebService;

import java.util.ArrayList;

final class LoadPatrolRunnable implements Runnable
{
	final PatrolFragment fragment;

	LoadPatrolRunnable(final PatrolFragment loadPatrols)
	{
		fragment = loadPatrols;
	}

	@Override
	public final void run()
	{
		// Runs off the UI thread; a null result from the service leaves the previous list and
		// counters untouched and posts nothing, so the loading view stays shown. The list the
		// adapter shows is refilled on the UI thread.
		final ArrayList<PatrolAnalytic> list = PatrolWebService.getPatrolAnalytics(fragment.startTime, fragment.endTime, fragment.deviceSn);
		if (list != null)
		{
			fragment.handler.post(() -> {
			fragment.selectedItems.clear();
			fragment.pageNo = 0;
			fragment.pageCount = 0;
			for (PatrolAnalytic item : list)
			{
				fragment.selectedItems.add(item);
				// pageNo ends as the highest patrolCount and pageCount as the longest name length;
				// the analytics adapter scales bar and name widths from them.
				if (item.patrolCount > fragment.pageNo)
				{
					fragment.pageNo = item.patrolCount;
				}
				if (item.patrolName.length() > fragment.pageCount)
				{
					fragment.pageCount = item.patrolName.length();
				}
			}
			new PatrolLoadDoneRunnable(this).run();
			});
		}
	}
}
