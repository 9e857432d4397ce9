/*
 * Click handler that only dismisses the fragment's confirm dialog and changes nothing else.
 */
package com.syrovan.home;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
	final DeviceListFragment fragment;

	DismissClickListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final void onClick(View view) {
		fragment.confirmDialog.dismiss();
	}
}
