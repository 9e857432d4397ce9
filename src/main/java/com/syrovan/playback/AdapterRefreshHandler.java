/*
 * Receives message 1009, which LoadDataThread sends after refreshing item states, and tells the
 * device tree adapter to redraw. Handler() binds this handler to the looper of the thread that
 * constructs it.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.BaseAdapter;

final class AdapterRefreshHandler extends Handler {
	 AdapterRefreshHandler(RemotePlaybackList list) {
	  super();
	  this.list = list;
	 }

	 @Override
	 public final void handleMessage(Message msg) {
	  switch (msg.what) {
	  case 1009:
	   Log.d("see1000", "Refresh device list complete.");
	   ((BaseAdapter) list.deviceListView.getAdapter()).notifyDataSetChanged();
	   break;
	  }
	 }

	 final RemotePlaybackList list;

}
