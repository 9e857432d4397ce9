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

	private PatrolListViewHolder(final PatrolListAdapter patrolAdapter)
	{
		adapter = patrolAdapter;
	}

	/**
	 * The marker argument is ignored; it only selects the private constructor.
	 */
	PatrolListViewHolder(final PatrolListAdapter patrolAdapter, final byte marker)
	{
		this(patrolAdapter);
	}
}
