package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;

import com.syrovan.control.SdkEngine;

final class DeviceRefreshHandler extends Handler {
	DeviceRefreshHandler(RemotePlaybackList list) {
		super();
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 103:
			// Before the tree is reloaded, the transfer info is fetched when the transfer service is in
			// use.
			if (SdkEngine.getInstance().getSession().userInfo.useTransferService != 0) {
				SdkEngine.getInstance().getTransferInfoAsync();
			}
			list.loadDevices(list.rootNodeId);
			break;
		}
	}

	final RemotePlaybackList list;
}
