/*
 * Handles taps on child rows of the expandable device list by choosing an action from the tapped
 * item's nodeType. Type 1 plays the node when it is online. Types 2 and 3 push the current node id
 * onto nodeStack and load the tapped node's children. Type 4 resolves its parent, channel index
 * and child id through the SDK and plays through the parent when it is online. Other types do
 * nothing.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.api.HMDefines;
import com.syrovan.control.SdkEngine;
import com.syrovan.utility.DeviceInfo;

import java.util.List;

final class DeviceChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
	final DeviceListFragment fragment;

	DeviceChildClickListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final boolean onChildClick(ExpandableListView expandablelistview, View view, int groupPosition, int childPosition, long id) {
		DeviceInfo deviceinfo = (DeviceInfo) ((List) fragment.childList.get(groupPosition)).get(childPosition);
		switch (deviceinfo.nodeType) {
		default:
			break;

		case 1:
			if (deviceinfo.online)
				DeviceListFragment.playChannel(fragment, deviceinfo.nodeId, 0, 0, fragment.networkType);
			break;

		case 2:
		case 3:
			// A node with totalCount 0 is not entered, so nodeStack grows only when there are
			// children to load.
			if (deviceinfo.totalCount > 0) {
				fragment.nodeStack.add(Integer.valueOf(fragment.currentNodeId));
				fragment.loadChildren(deviceinfo.nodeId);
			}
			break;

		case 4:
			int parentId = SdkEngine.getInstance().getParentId(deviceinfo.nodeId);
			HMDefines.ChannelInfo channelinfo = SdkEngine.getInstance().getChannelInfo(deviceinfo.nodeId);
			// The child position is looked up under the parent using the list's child index, so
			// the list order must match the SDK's child order.
			int childId = SdkEngine.getInstance().getChildAt(parentId, childPosition);
			if (deviceinfo.online)
				DeviceListFragment.playChannel(fragment, parentId, channelinfo.index, childId, fragment.networkType);
			break;
		}
		// Returning false leaves the click unconsumed, so the list's own handling still runs.
		return false;
	}
}
