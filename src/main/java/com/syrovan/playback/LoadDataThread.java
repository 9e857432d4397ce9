/*
 * Runs in the background over every group item and each group's child list, asking the SDK for
 * fresh online state and counts. It then sends 1009 so that AdapterRefreshHandler redraws the
 * tree.
 */
package com.syrovan.playback;

import java.util.List;

import com.syrovan.utility.DeviceInfo;

final class LoadDataThread extends Thread {
	 LoadDataThread(RemotePlaybackList list) {
	  super();
	  this.list = list;
	 }

	 @Override
	 public final void run() {
	  super.run();
	  for (int gi = 0; gi < list.groupItems.size(); ++gi) {
	   DeviceInfo groupItem = (DeviceInfo) list.groupItems.get(gi);
	   if (groupItem != null) {
	    RemotePlaybackList.refreshItemState(groupItem);
	   }

	   // Index gi of childItems is the child list of group gi, because loadDevices adds the two
	   // lists together.
	   for (int di = 0; di < ((List) list.childItems.get(gi)).size(); ++di) {
	    DeviceInfo childItem = (DeviceInfo) ((List) list.childItems.get(gi)).get(di);
	    if (childItem != null) {
	     RemotePlaybackList.refreshItemState(childItem);
	    }
	   }
	  }
	  list.progressUpdater.handler.sendEmptyMessage(1009);
	 }

	 private final RemotePlaybackList list;
}
