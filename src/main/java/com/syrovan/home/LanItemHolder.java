package com.syrovan.home;

import android.widget.ImageView;
import android.widget.TextView;

final class LanItemHolder {
	public ImageView bgView;
	public TextView nameView;
	final LanListAdapter owner;

	private LanItemHolder(LanListAdapter owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is not used; it only forwards to the private constructor.
	 */
	LanItemHolder(LanListAdapter owner, byte unused) {
		this(owner);
	}
}
