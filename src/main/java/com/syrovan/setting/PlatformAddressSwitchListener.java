/*
 * Switch-button click handler that builds and shows a new PlatformAddressDialog on each click,
 * just like the row.
 */
package com.syrovan.setting;

import android.view.View;

final class PlatformAddressSwitchListener implements View.OnClickListener
{
	final SettingActivity activity;

	PlatformAddressSwitchListener( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(View v)
	{
		PlatformAddressDialog dialog = new PlatformAddressDialog(activity);
        dialog.show();
	}
}
