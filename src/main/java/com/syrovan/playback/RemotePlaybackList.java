/*
 * Shows the device tree for remote playback and leads to the time picker. onCreate gets the root
 * from SdkEngine, and loadDevices builds a two-level list in which each child of the given node
 * becomes a group and that child's own children become its rows. Items start offline with zero
 * counts. LoadDataThread then refreshes each one through refreshItemState and sends 1009, which
 * AdapterRefreshHandler turns into a redraw. Taps go to GroupClickListener and ChildClickListener,
 * which either reload the tree under a node or call openTimePicker.
 */
package com.syrovan.playback;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.deshengzhineng.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.client.DeviceTreeAdapter;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.utility.DeviceInfo;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RemotePlaybackList extends HMActivity{
	 ExpandableListView deviceListView = null;
	 private DeviceTreeAdapter adapter = null;
	 /**
	  * Holds the root node id from getRoot; 0 means there is no tree.
	  */
	 int rootNodeId = 0;
	 /**
	  * groupItems and childItems are parallel lists: entry i of childItems is the child list of
	  * group i. Both click listeners and LoadDataThread rely on this.
	  */
	 final List groupItems = new ArrayList();
	 final List childItems = new ArrayList();
	 /**
	  * DateSetListener reads this for its toast text.
	  */
	 Calendar calendar = null;
	 private AlertDialogHelper refreshHelper = null;
	 private DatePickerDialog datePickerDialog = null;

	 
	 DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	
 final void loadDevices(int nodeId) {
	  // Clearing first makes each call replace the tree rather than add to it, whether it starts
	  // at the root or at a tapped node.
	  groupItems.clear();
	  childItems.clear();
	  int totalCount = SdkEngine.getInstance().getChildrenCount(nodeId);
	  for(int i = 0; i < totalCount; i++) {
	   int node = SdkEngine.getInstance().getChildAt(nodeId, i);
	   DeviceInfo item = createItem(node);
	   List childItem = new ArrayList();
	   int count = SdkEngine.getInstance().getChildrenCount(node);
	   for(int j = 0 ; j < count ; j++){
	    int dnode = SdkEngine.getInstance().getChildAt(node, j);
	    DeviceInfo dvsitem = createItem(dnode);
	    childItem.add(dvsitem);
	   }
	   childItems.add(childItem);
	   groupItems.add(item);
	  }
	  
	  deviceListView.setGroupIndicator(null);
	  deviceListView.setDivider(null);
	  deviceListView.setChildIndicator(null);
	  deviceListView.setChildDivider(null);
	  // The adapter is made once and given new data on each call, while the click listeners are
	  // replaced every time.
	  if (adapter == null) {
	   adapter = new DeviceTreeAdapter(this);
	  }
	  adapter.setData(groupItems, childItems);
	  deviceListView.setAdapter(adapter);
	  deviceListView.setOnGroupClickListener(new GroupClickListener(this));
	  deviceListView.setOnChildClickListener(new ChildClickListener(this));
	  LoadDataThread loadDataThread = new LoadDataThread(this);
	  // 10 is Thread.MAX_PRIORITY.
	  loadDataThread.setPriority(10);
	  loadDataThread.start(); 
	 }

	static void openTimePicker(RemotePlaybackList list, int nodeId, int channelNodeId) {
		// Passes nodeId and channelNodeId under the extra keys that DateTimePickerActivity reads.
		// Taps on type 1 nodes pass channel 0.
		Intent intent = new Intent();
		intent.setClass(list, DateTimePickerActivity.class);
		intent.putExtra("nodeId", nodeId);
		intent.putExtra("channelnodeId", channelNodeId);
		list.startActivity(intent);
	}

	// Updates the online state, counts and icon of an item from the SDK.
	static void refreshItemState(DeviceInfo item) {
		// A fresh NodeCount is made for each call. Items whose type is outside 1 to 4 are left
		// unchanged.
		HMDefines.NodeCount count = new HMDefines.NodeCount();
		switch (item.nodeType) {
		case 1:
			item.online = SdkEngine.getInstance().isOnline(item.nodeId);
			if (item.online) {
				item.iconRes = R.drawable.list_camera_online;
			} else {
				item.iconRes = R.drawable.list_camera_offline;
			}
			break;

		case 2:
			SdkEngine.getInstance().getOnlineCount(item.nodeId, count);
			item.onlineCount = count.onlineCount;
			item.totalCount = count.totalCount;
			item.online = SdkEngine.getInstance().isOnline(item.nodeId);
			if (item.online) {
				item.iconRes = R.drawable.list_camera_dvs_online;
			} else {
				item.iconRes = R.drawable.list_camera_dvs_offline;
			}
			break;

		case 3:
			SdkEngine.getInstance().getOnlineCount(item.nodeId, count);
			item.onlineCount = count.onlineCount;
			item.totalCount = count.totalCount;
			// A type 3 item counts as online when any node under it is online. For example, 1 of 5
			// online gives true and 0 of 5 gives false.
			if (item.onlineCount > 0) {
				item.online = true;
				item.iconRes = R.drawable.list_camera_folder_online;
			} else {
				item.online = false;
				item.iconRes = R.drawable.list_camera_folder_offline;
			}
			break;

		case 4:
			// A type 4 item takes its online state from its parent node.
			int pnode = SdkEngine.getInstance().getParentId(item.nodeId);
			item.online = SdkEngine.getInstance().isOnline(pnode);
			if (item.online) {
				item.iconRes = R.drawable.list_camera_online;
			} else {
				item.iconRes = R.drawable.list_camera_offline;
			}
			break;
		}
	}
	 
		private static DeviceInfo createItem(int node) {
			DeviceInfo item = new DeviceInfo();
			item.nodeId = node;
			item.nodeType = SdkEngine.getInstance().getNodeType(item.nodeId);
			item.nodeName = SdkEngine.getInstance().getNodeName(item.nodeId);
			
			// Each known type starts offline with zero counts, so the tree can be drawn before
			// LoadDataThread fills in the real values. Only types 1 and 2 get a serial from the
			// SDK.
			switch (item.nodeType) {
			case 1:
			item.deviceSn = SdkEngine.getInstance().getDeviceSn(item.nodeId);
			item.online = false;
			item.totalCount = 0;
			item.onlineCount = 0;
			item.iconRes = R.drawable.list_camera_offline;
			break;

			case 2:
			item.deviceSn = SdkEngine.getInstance().getDeviceSn(item.nodeId);
			item.totalCount = 0;
			item.onlineCount = 0;
			item.online = false;
			item.iconRes = R.drawable.list_camera_dvs_offline;
			break;
			case 3:
			  item.deviceSn = "";
			  item.totalCount = 0;
			  item.onlineCount = 0;
			  item.online = false;
			  item.iconRes = R.drawable.list_camera_folder_offline;
			   break;
			case 4:
			  item.deviceSn = "";
			  item.online = false;
			  item.totalCount = 0;
			  item.onlineCount = 0;
			  item.iconRes = R.drawable.list_camera_offline;
			   break;
			}
			return item;
		}
		
	@Override
	public void setHandlers() {
		// DeviceRefreshHandler reloads the tree from rootNodeId on message 103, and
		// AdapterRefreshHandler handles the 1009 that LoadDataThread sends.
		handlers.handler = new DeviceRefreshHandler(this);
		progressUpdater.handler = new AdapterRefreshHandler(this);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_playback_list);
		deviceListView = (ExpandableListView) findViewById(R.id.remote_list);
		calendar = Calendar.getInstance();
		refreshHelper = new AlertDialogHelper(this);
		rootNodeId = SdkEngine.getInstance().getRoot();
		// With a root of 0 the list stays empty and the screen stays open.
		if (rootNodeId == 0) {
			Log.e("see1000", "No tree data found, exit.");
		} else {
			loadDevices(rootNodeId);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses refreshHelper whenever the screen goes into the background.
		refreshHelper.dismiss();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
