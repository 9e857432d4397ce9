/*
 * Holds the name view of one device row for reuse by DeviceListAdapter.
 */
package com.syrovan.home;

import android.widget.TextView;

final class DeviceViewHolder
{
	public TextView nameView;

	final DeviceListAdapter adapter;

	DeviceViewHolder(final DeviceListAdapter deviceAdapter)
	{
		adapter = deviceAdapter;
	}
}
