/*
 * Confirm handler for deleting a device: it closes the confirm dialog and then either shows a
 * refusal toast or starts an unbind of the fragment's deleteDeviceId behind a loading dialog.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class DeleteDeviceClickListener implements android.view.View.OnClickListener {
	final DeviceListFragment fragment;

	DeleteDeviceClickListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final void onClick(View view) {
		fragment.confirmDialog.dismiss();
		// The right is read from the current session, and without it no SDK call is made.
		if (!SdkEngine.getInstance().getSession().hasDeleteRight) {
			Toast.makeText(fragment.getActivity(), "\u5BF9\u4E0D\u8D77\uFF0C\u4F60\u6CA1\u6709\u5220\u9664\u6743\u9650", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is hidden and then shown, so it is redisplayed even if it was already
			// visible. It is then given progress -1 and the delete label.
			fragment.loadingDialog.hide();
			fragment.loadingDialog.show();
			fragment.loadingDialog.setProgress(-1, R.string.loading_delete);
			SdkEngine.getInstance().unbindDeviceAsync(fragment.deleteDeviceId);
		}
	}
}
