package com.syrovan.home;

import android.view.View;

import com.deshengzhineng.client.R;

final class HideProgressRunnable2 implements Runnable
{
	final PatrolListActivity activity;

	HideProgressRunnable2(final PatrolListActivity patrolActivity)
	{
		activity = patrolActivity;
	}

	@Override
	public final void run()
	{
		// Hides the list's loading spinner; post it to the UI thread.
		activity.findViewById(R.id.list_progress).setVisibility(View.GONE);
	}
}
