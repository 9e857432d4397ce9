package com.syrovan.client;

import android.widget.TextView;

/**
 * Caches the row label so getView skips findViewById on recycled rows.
 */
final class PatrolItemHolder {
	TextView label;
	final PatrolListAdapter adapter;

	private PatrolItemHolder(PatrolListAdapter patrolListAdapter) {
		adapter = patrolListAdapter;
	}

	/**
	 * The byte argument is ignored.
	 */
	PatrolItemHolder(PatrolListAdapter patrolListAdapter, byte unused) {
		this(patrolListAdapter);
	}
}
