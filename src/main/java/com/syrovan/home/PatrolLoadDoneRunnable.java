package com.syrovan.home;

import android.view.View;

import com.syrovan.patrol.PatrolAnalytic;

import java.util.ArrayList;

final class PatrolLoadDoneRunnable implements Runnable
{
	final LoadPatrolRunnable loadTask;
	final ArrayList<PatrolAnalytic> list;

	PatrolLoadDoneRunnable(final LoadPatrolRunnable runnablePatrol, final ArrayList<PatrolAnalytic> loaded)
	{
		loadTask = runnablePatrol;
		list = loaded;
	}

	@Override
	public final void run()
	{
		// Posted through the fragment handler, so the list is refilled on the UI thread.
		PatrolFragment fragment = loadTask.fragment;
		fragment.analytics.clear();
		fragment.maxPatrolCount = 0;
		fragment.maxNameLength = 0;
		for (PatrolAnalytic item : list)
		{
			fragment.analytics.add(item);
			// maxPatrolCount ends as the highest patrolCount and maxNameLength as the longest name;
			// the analytics adapter scales bar and name widths from them.
			if (item.patrolCount > fragment.maxPatrolCount)
			{
				fragment.maxPatrolCount = item.patrolCount;
			}
			if (item.patrolName.length() > fragment.maxNameLength)
			{
				fragment.maxNameLength = item.patrolName.length();
			}
		}
		fragment.loadingView.setVisibility(View.GONE);
		fragment.listAdapter.notifyDataSetChanged();
	}
}
