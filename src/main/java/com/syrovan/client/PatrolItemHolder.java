/*
 * View holder caching the item's name TextView so getView skips repeated lookups.
 */
package com.syrovan.client;

import android.widget.TextView;

final class PatrolItemHolder {
	TextView label;
	final PatrolListAdapter adapter;

	PatrolItemHolder(PatrolListAdapter patrolListAdapter) {
		adapter = patrolListAdapter;
	}
}
