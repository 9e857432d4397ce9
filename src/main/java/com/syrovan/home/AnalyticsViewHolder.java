package com.syrovan.home;

import android.widget.ImageView;
import android.widget.TextView;

final class AnalyticsViewHolder
{
	ImageView progressView;
	TextView nameView;
	TextView countView;

	final PatrolAnalyticsAdapter adapter;

	private AnalyticsViewHolder(final PatrolAnalyticsAdapter item)
	{
		adapter = item;
	}

	/**
	 * The marker argument is ignored; it only selects this constructor.
	 */
	AnalyticsViewHolder(final PatrolAnalyticsAdapter item, final byte marker)
	{
		this(item);
	}
}
