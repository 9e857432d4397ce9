/*
 * Handles taps on the top-level rows of the device tree. Types 1 and 4 open the time picker when
 * the node is online, and types 2 and 3 do nothing here.
 */
package com.syrovan.playback;

import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.api.HMDefines;
import com.syrovan.control.SdkEngine;
import com.syrovan.utility.DeviceInfo;

final class GroupClickListener implements
	 ExpandableListView.OnGroupClickListener {
	 GroupClickListener(RemotePlaybackList list) {
	  this.list = list;
	 }

	 @Override
	 public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
	  final DeviceInfo item = (DeviceInfo) list.groupItems.get(groupPosition);
	  switch (item.nodeType) {
	  case 1:
	   if (item.online) {
	    RemotePlaybackList.openTimePicker(list, item.nodeId, 0);
	   }
	   break;

	  case 3:
	   break;

	  case 4:
	   // As with child rows, a type 4 node opens through its parent id and its channel index.
	   int parentId = SdkEngine.getInstance().getParentId(item.nodeId);
	   HMDefines.ChannelInfo channel = SdkEngine.getInstance().getChannelInfo(item.nodeId);
	   if (item.online) {
	    RemotePlaybackList.openTimePicker(list, parentId, channel.index);
	   }
	   break;
	  }
	  // Returning false lets the ExpandableListView expand or collapse the group as usual.
	  return false;
	 }

	private final RemotePlaybackList list;
}
