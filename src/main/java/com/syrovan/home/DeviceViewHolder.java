package com.syrovan.home;

import android.widget.TextView;

final class DeviceViewHolder
{
	public TextView nameView;

	final DeviceListAdapter adapter;

	private DeviceViewHolder(final DeviceListAdapter deviceAdapter)
	{
		adapter = deviceAdapter;
	}

	/**
	 * The marker argument is ignored; it only selects the private constructor.
	 */
	DeviceViewHolder(final DeviceListAdapter deviceAdapter, final byte marker)
	{
		this(deviceAdapter);
	}
}
