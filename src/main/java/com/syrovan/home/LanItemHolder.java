/*
 * Caches one row's name and background views for LanListAdapter to reuse.
 */
package com.syrovan.home;

import android.widget.ImageView;
import android.widget.TextView;

final class LanItemHolder {
	public ImageView bgView;
	public TextView nameView;
	final LanListAdapter owner;

	LanItemHolder(LanListAdapter owner) {
		this.owner = owner;
	}
}
