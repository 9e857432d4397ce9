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
		fragment.loadingView.setVisibility(View.GONE);
		fragment.listAdapter.notifyDataSetChanged();
	}
}
