/*
 * Caches the bar, name and count views of one analytics row so getView skips repeated view
 * lookups.
 */
package com.syrovan.home;

import android.widget.ImageView;
import android.widget.TextView;

final class AnalyticsViewHolder
{
	ImageView progressView;
	TextView nameView;
	TextView countView;

	final PatrolAnalyticsAdapter adapter;

	AnalyticsViewHolder(final PatrolAnalyticsAdapter item)
	{
		adapter = item;
	}
}
