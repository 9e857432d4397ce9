package com.syrovan.home;

import android.widget.TextView;

final class PatrolSelectViewHolder
{
	TextView nameView;

	final PatrolSelectAdapter adapter;

	private PatrolSelectViewHolder(final PatrolSelectAdapter mAdapter)
	{
		adapter = mAdapter;
	}

	/**
	 * The marker argument is ignored; it only selects the private constructor.
	 */
	PatrolSelectViewHolder(final PatrolSelectAdapter mAdapter, final byte marker)
	{
		this(mAdapter);
	}
}
