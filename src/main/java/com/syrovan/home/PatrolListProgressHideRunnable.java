/*
 * Hides the list_progress view of the patrol list activity; being a Runnable, it can be posted to
 * run on the UI thread.
 */
package com.syrovan.home;

import android.view.View;

import com.deshengzhineng.client.R;

final class PatrolListProgressHideRunnable implements Runnable
{
	final PatrolListActivity activity;

	PatrolListProgressHideRunnable(final PatrolListActivity patrolActivity)
	{
		activity = patrolActivity;
	}

	@Override
	public final void run()
	{
		activity.findViewById(R.id.list_progress).setVisibility(View.GONE);
	}
}
