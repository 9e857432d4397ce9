/*
 * Caches the thumbnail, name, time and patrol-type views of one history row, so recycled rows skip
 * view lookups.
 */
package com.syrovan.home;

import android.widget.ImageView;
import android.widget.TextView;

final class PatrolListViewHolder
{
	public ImageView thumbnail;
	public TextView nameView;
	public TextView timeView;
	public TextView patrolView;

	final PatrolListAdapter adapter;

	PatrolListViewHolder(final PatrolListAdapter patrolAdapter)
	{
		adapter = patrolAdapter;
	}
}
