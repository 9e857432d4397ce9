/*
 * Reacts to a tap on a child row of the device tree according to its node type. Types 1 and 4 open
 * the time picker when the node is online, and types 2 and 3 reload the tree under the tapped
 * node.
 */
package com.syrovan.playback;

import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.api.HMDefines;
import com.syrovan.control.SdkEngine;
import com.syrovan.utility.DeviceInfo;

import java.util.List;

final class ChildClickListener implements
	 ExpandableListView.OnChildClickListener {
	 ChildClickListener(RemotePlaybackList list) {
	  this.list = list;
	 }

	 @Override
	 public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
	  final List childItem = (List) list.childItems.get(groupPosition);
	  final DeviceInfo item = (DeviceInfo) childItem.get(childPosition);
	  switch (item.nodeType) {
	  case 1:
	   if (item.online) {
	    RemotePlaybackList.openTimePicker(list, item.nodeId, 0);
	   }

	   break;

	  case 2:
	  case 3:
	   // createItem sets totalCount to 0 and only LoadDataThread fills it, so taps on these types
	   // are ignored until that refresh ends.
	   if (item.totalCount > 0) {
	    list.loadDevices(item.nodeId);
	   }
	   break;

	  case 4:
	   // A type 4 node is opened through its parent id, with the channel's index passed instead of
	   // its own node id.
	   int parentId = SdkEngine.getInstance().getParentId(item.nodeId);
	   HMDefines.ChannelInfo channelitem = SdkEngine.getInstance().getChannelInfo(item.nodeId);
	   if (item.online) {
	    RemotePlaybackList.openTimePicker(list, parentId, channelitem.index);
	   }
	   break;
	  }
	  return false;
	 }

	 private final RemotePlaybackList list;
}
