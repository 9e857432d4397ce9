/*
 * Receives each LAN search result and posts it as a LanDeviceAdder to the activity's delayHandler,
 * ignoring the success code.
 */
package com.syrovan.home;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;

final class LanSearchListener implements HMCallback.LanSearchCallback {
	final LanSearchStartRunnable host;

	LanSearchListener(LanSearchStartRunnable host) {
		this.host = host;
	}

	@Override
	public final void onLanDeviceFound(final int success, final HMDefines.LanSearchInfo info) {
		host.activity.delayHandler.post(new LanDeviceAdder(this, info));
	}
}
