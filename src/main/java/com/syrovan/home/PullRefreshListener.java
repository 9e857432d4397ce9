/*
 * Routes the pull-to-refresh list's callbacks to activity.loadData. A pull passes true for a fresh
 * first page, and reaching the last item passes false.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.app.YunApplication;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener
{
	final PatrolListActivity activity;

	PullRefreshListener(final PatrolListActivity patrolActivity)
	{
		activity = patrolActivity;
	}

	@Override
	public final void onLastItemVisible()
	{
		// Last item reached: loads the next page without resetting.
		activity.loadData(false);
	}

	@Override
	public final void onRefresh(final PullToRefreshBase pulls)
	{
		activity.loadData(true);
		// The time is read right after loadData returns. It is formatted as abbreviated date plus
		// time and prefixed by the last-update string resource.
		String updateTime = DateUtils.formatDateTime(YunApplication.appContext,System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		pulls.getLoadingLayoutProxy().setLastUpdatedLabel(activity.getString(R.string.pull_to_refresh_last_update_time) + updateTime);
	}
}
