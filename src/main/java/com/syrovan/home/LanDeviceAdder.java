package com.syrovan.home;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.utility.AppSettings;

import java.util.Collections;
import java.util.Vector;

final class LanDeviceAdder implements Runnable {
	final LanSearchListener parent;
	final HMDefines.LanSearchInfo foundInfo;

	LanDeviceAdder(LanSearchListener parent, HMDefines.LanSearchInfo info) {
		this.parent = parent;
		this.foundInfo = info;
	}

	@Override
	public final void run() {
		// Results whose SN already appears in lanDevices are dropped, so repeated replies from one
		// device add nothing. Checked here, on the UI thread, after a refresh has cleared the list.
		for (final HMDefines.LanSearchInfo item : (Vector<HMDefines.LanSearchInfo>) LanListActivity.lanDevices) {
			if (foundInfo.sn.equals(item.sn)) {
				return;
			}
		}
		// 多通道设备按通道拆分为多项，channelCount 存放通道序号
		if (foundInfo.channelCount > 1) {
			for (int i = 0; i < foundInfo.channelCount; ++i) {
				HMDefines.LanSearchInfo copy = new HMDefines.LanSearchInfo();
				copy.ip = foundInfo.ip;
				copy.port = foundInfo.port;
				copy.sn = foundInfo.sn;
				copy.loginKey = foundInfo.loginKey;
				copy.name = foundInfo.name + "-" + (i + 1) + "路";
				copy.channelCount = i;
				LanListActivity.lanDevices.add(copy);
			}
		} else {
			// A single-channel device is stored as channel index 0.
			foundInfo.channelCount = 0;
			LanListActivity.lanDevices.add(foundInfo);
		}
		// Sorting by nameComparator happens only when the sort setting is on.
		if (AppSettings.getInstance().sortEnabled) {
			Collections.sort(LanListActivity.lanDevices, parent.host.activity.nameComparator);
		}
		// Once the first device arrives the progress spinner is hidden.
		parent.host.activity.findViewById(R.id.list_progress).setVisibility(View.GONE);
		parent.host.activity.listView.onRefreshComplete();
		parent.host.activity.adapter.notifyDataSetChanged();
	}
}
