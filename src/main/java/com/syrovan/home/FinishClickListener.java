/*
 * Click listener that closes the device picker activity without setting a result itself.
 */
package com.syrovan.home;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	final SelectDeviceActivity activity;

	FinishClickListener(final SelectDeviceActivity selectDeviceActivity)
	{
		activity = selectDeviceActivity;
	}

	@Override
	public final void onClick(final View p1)
	{
		activity.finish();
	}
}
