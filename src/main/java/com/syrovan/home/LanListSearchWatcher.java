/*
 * Text watcher that tells the LAN list adapter its data changed after every edit, so the list is
 * redrawn each time the text changes. The before and during callbacks do nothing.
 */
package com.syrovan.home;

import android.text.Editable;
import android.text.TextWatcher;

final class LanListSearchWatcher implements TextWatcher {
	final LanListActivity activity;

	LanListSearchWatcher(LanListActivity lanlistactivity) {
		activity = lanlistactivity;
	}

	public final void afterTextChanged(Editable editable) {
		activity.adapter.notifyDataSetChanged();
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
