/*
 * Starts playback when a device group row is tapped. It first records the active network type on
 * the fragment, then calls DeviceListFragment.playChannel for an online device. Other node types
 * and offline devices start nothing.
 */
package com.syrovan.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.api.HMDefines;
import com.syrovan.control.SdkEngine;
import com.syrovan.utility.DeviceInfo;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final DeviceListFragment fragment;

	GroupClickListener(final DeviceListFragment deviceListFragment)
	{
		fragment = deviceListFragment;
	}

	@Override
	public final boolean onGroupClick(final ExpandableListView parent, final View itemView, final int position, final long id)
	{
		ConnectivityManager manager = (ConnectivityManager)fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no available network, networkType keeps its earlier value. Mobile data sets 2 and
		// any other network type sets 1.
		if (info != null && info.isAvailable())
		{
			if (info.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				fragment.networkType = 2;
			}
			else
			{
				fragment.networkType = 1;
			}
		}

		DeviceInfo device = (DeviceInfo)fragment.groupList.get(position);
		switch (device.nodeType)
		{
			// Type 1 plays the device itself, with channel index 0 and child 0.
			case 1:
				if (device.online)
				{
					DeviceListFragment.playChannel(fragment,device.nodeId,0,0,fragment.networkType);
				}
				break;
			// Type 4 plays through its parent, using this node's channel index and the parent's
			// child at the clicked position; the SDK lookups run even when the device is offline.
			case 4:
				int parentId = SdkEngine.getInstance().getParentId(device.nodeId);
				HMDefines.ChannelInfo channelInfo = SdkEngine.getInstance().getChannelInfo(device.nodeId);
				int childId = SdkEngine.getInstance().getChildAt(parentId,position);
				if (device.online)
				{
					DeviceListFragment.playChannel(fragment,parentId,channelInfo.index,childId,fragment.networkType);
				}
				break;
		}

		// Returning false lets the list still do its own group click handling, such as expanding
		// or collapsing.
		return false;
	}
}
