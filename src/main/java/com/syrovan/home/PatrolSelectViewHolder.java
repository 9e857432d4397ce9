/*
 * Holds the name view of one patrol tile for reuse by PatrolSelectAdapter.
 */
package com.syrovan.home;

import android.widget.TextView;

final class PatrolSelectViewHolder
{
	TextView nameView;

	final PatrolSelectAdapter adapter;

	PatrolSelectViewHolder(final PatrolSelectAdapter mAdapter)
	{
		adapter = mAdapter;
	}
}
