/*
 * Click handler that starts LanListActivity from the device list fragment with an explicit intent,
 * using the fragment's host activity as the context.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

final class LanListOpenListener implements android.view.View.OnClickListener {
	final DeviceListFragment fragment;

	LanListOpenListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final void onClick(View view) {
		fragment.startActivity((new Intent(fragment.getActivity(), LanListActivity.class)));
	}
}
