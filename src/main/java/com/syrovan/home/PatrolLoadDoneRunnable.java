package com.syrovan.home;

import android.view.View;

final class PatrolLoadDoneRunnable implements Runnable
{
	final LoadPatrolRunnable loadTask;

	PatrolLoadDoneRunnable(final LoadPatrolRunnable runnablePatrol)
	{
		loadTask = runnablePatrol;
	}

	@Override
	public final void run()
	{
		// Posted through the fragment handler, so this runs on the UI thread after the background
		// load has refilled selectedItems.
		loadTask.fragment.loadingView.setVisibility(View.GONE);
		loadTask.fragment.listAdapter.notifyDataSetChanged();
	}
}
