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
		// Runs on the UI thread right after the load has refilled selectedItems.
		loadTask.fragment.loadingView.setVisibility(View.GONE);
		loadTask.fragment.listAdapter.notifyDataSetChanged();
	}
}
