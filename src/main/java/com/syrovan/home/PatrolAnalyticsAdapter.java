/*
 * Shows one horizontal bar per entry of fragment.analytics, with the patrol name and count beside
 * it. Bar colours cycle through six drawables by row position. Bar and name widths scale from
 * fragment.maxPatrolCount and fragment.maxNameLength, which PatrolLoadDoneRunnable computes
 * alongside the list.
 */
package com.syrovan.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.patrol.PatrolAnalytic;
import com.syrovan.utility.DisplayUtils;

final class PatrolAnalyticsAdapter extends BaseAdapter
{
	final PatrolFragment fragment;

	PatrolAnalyticsAdapter(final PatrolFragment patrolFragment)
	{
		fragment = patrolFragment;
	}

	@Override
	public final int getCount()
	{
		return fragment.analytics.size();
	}

	@Override
	public final Object getItem(final int position)
	{
		// Returns the position itself, not the analytic.
		return position;
	}

	@Override
	public final long getItemId(final int itemId)
	{
		return itemId;
	}

	@Override
	public final View getView(final int position, View contentView, ViewGroup parent)
	{
		if (contentView == null)
		{
			contentView = View.inflate(fragment.getActivity(), R.layout.item_patrol_analytics, null);
			AnalyticsViewHolder h = new AnalyticsViewHolder(this);
			h.progressView = (ImageView)contentView.findViewById(R.id.iv_progress);
			h.nameView = (TextView)contentView.findViewById(R.id.tv_name);
			h.countView = (TextView)contentView.findViewById(R.id.tv_number);

			contentView.setTag(h);
		}
		AnalyticsViewHolder holder = (AnalyticsViewHolder)contentView.getTag();

		ImageView parentProgress = holder.progressView;
		int background = 0;
		// Row 7 gets 7 % 6 = 1, the green bar.
		switch (position % 6)
		{
			case 0:
				background = R.drawable.inspect_record_length_red;
				break;
			case 1:
				background = R.drawable.inspect_record_length_green;
				break;
			case 2:
				background = R.drawable.inspect_record_length_purple;
				break;
			case 3:
				background = R.drawable.inspect_record_length_azure;
				break;
			case 4:
				background = R.drawable.inspect_record_length_violet;
				break;
			case 5:
				background = R.drawable.inspect_record_length_yellow;
				break;
		}
		parentProgress.setBackgroundResource(background);

		PatrolAnalytic item = (PatrolAnalytic)fragment.analytics.get(position);
		holder.nameView.setText(item.patrolName);
		holder.countView.setText(String.valueOf(item.patrolCount));
		ViewGroup.LayoutParams params = holder.progressView.getLayoutParams();
		// The highest count fills 200dp; the name column is 120dp for an 8-character name
		float factor = DisplayUtils.dpToPx(fragment.getActivity(), 200.0F) / (fragment.maxPatrolCount * 1000.0F);
		// This works out to 200dp times patrolCount / maxPatrolCount, so a count of 10 against a
		// maximum of 40 gives a 50dp bar.
		params.width = (int)(item.patrolCount * 1000.0F * factor);
		// This works out to 15dp per character of the longest name; a longest name of 4 characters
		// gives every row a 60dp name column.
		holder.nameView.getLayoutParams().width = (int)(DisplayUtils.dpToPx(fragment.getActivity(), 120.0F) / 8000.0F
				* (fragment.maxNameLength * 1000.0F));

		return contentView;
	}
}
