/*
 * Click handler that opens the system wireless settings screen through the settings action intent
 * and then dismisses the fragment's confirm dialog.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

final class WirelessSettingsClickListener implements android.view.View.OnClickListener {
	final DeviceListFragment fragment;

	WirelessSettingsClickListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final void onClick(View view) {
		fragment.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
		fragment.confirmDialog.dismiss();
	}
}
