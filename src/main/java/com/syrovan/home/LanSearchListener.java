package com.syrovan.home;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;

import java.util.Vector;

final class LanSearchListener implements HMCallback.LanSearchCallback {
	final LanSearchStartRunnable host;

	LanSearchListener(LanSearchStartRunnable host) {
		this.host = host;
	}

	@Override
	public final void onLanDeviceFound(final int success, final HMDefines.LanSearchInfo info) {
		// Results whose SN already appears in lanDevices are dropped, so repeated replies from one
		// device add nothing.
		boolean repeated = false;
		for (final HMDefines.LanSearchInfo item : (Vector<HMDefines.LanSearchInfo>) LanListActivity.lanDevices) {
			if (info.sn.equals(item.sn)) {
				repeated = true;
				break;
			}
		}
		if (!repeated) {
			// Adding is posted to delayHandler, which runs on the UI thread, instead of being done
			// in this callback.
			host.activity.delayHandler.post(new LanDeviceAdder(this, info));
		}
	}
}
