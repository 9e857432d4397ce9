/*
 * Empties the device search box and refilters; with empty search text every device goes back into
 * the results.
 */
package com.syrovan.home;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener
{
	final SelectDeviceActivity activity;

	ClearSearchClickListener(final SelectDeviceActivity selectDeviceActivity)
	{
		activity = selectDeviceActivity;
	}

	@Override
	public final void onClick(final View p1)
	{
		activity.searchEdit.setText("");
		activity.adapter.notifyDataSetChanged();
	}
}
