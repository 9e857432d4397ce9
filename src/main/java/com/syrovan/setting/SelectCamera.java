/*
 * Builds the device list used to choose which devices send push alerts. onCreate reads
 * "push_for_all" and "push_device_detail" from "user_info" and walks every device SdkEngine
 * reports. For each one it adds a map with id, icon, name, serial and an is_checked flag to the
 * public cameras list. With push for all on, every device starts checked; otherwise only devices
 * whose serial appears in the saved comma list do. The adapter and the listeners are built with
 * this activity.
 */
package com.syrovan.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCamera extends HMActivity {

	private ListView cameraList = null;
	SelectCameraListAdapter adapter = null;

	private CheckBox selectAllBox = null;
	HMInput searchInput = null;
	private ImageButton findButton = null;
	private HMImageButton okButton = null;

	public List<Map<String, Object>> cameras = new ArrayList<Map<String, Object>>();

	String deviceDetail = "";
	private boolean pushForAll = true;

	/**
	 * 初始化消息处理器
	 */
	@Override
	public void setHandlers() {
		this.handlers.handler = new SelectCameraRefreshHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_camera_activity);
		cameraList = (ListView) this.findViewById(R.id.lv_setting_camera_list);
		selectAllBox = (CheckBox) this.findViewById(R.id.cb_setting_select_all);

		searchInput = (HMInput) this.findViewById(R.id.setting_list_keyvalue);

		findButton = (ImageButton) this.findViewById(R.id.setting_list_find);
		okButton = (HMImageButton) this.findViewById(R.id.ib_setting_select_ok);

		searchInput.setFullWidth();

		selectAllBox
				.setOnCheckedChangeListener(new SelectCameraCheckAllListener(
						this));

		findButton.setOnClickListener(new SelectCameraAddListener(this));
		okButton.setButtonClickListener(new SelectCameraConfirmListener(this));

		// init camera
		SharedPreferences pref = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		pushForAll = pref.getBoolean("push_for_all", true);
		deviceDetail = pref.getString("push_device_detail", "");

		// Devices are indexed from 0 to count-1, and each index yields a node id used for the
		// other lookups.
		int count = SdkEngine.getInstance().getAllDeviceCount();

		// 未知类型的设备沿用上一个图标
		int resId = 0;

		for (int i = 0; i < count; i++) {

			int nodeId = SdkEngine.getInstance().getAllDeviceAt(i);

			String nodeSn = SdkEngine.getInstance().getDeviceSn(nodeId);

			String nodeName = SdkEngine.getInstance().getNodeName(nodeId);

			// Type 1 uses list_camera_online and type 2 uses list_camera_dvs_online. Other types
			// leave resId unchanged, so an unknown-type device listed first gets 0.
			switch (SdkEngine.getInstance().getNodeType(nodeId)) {
			case 1:
				resId = R.drawable.list_camera_online;
				break;
			case 2:
				resId = R.drawable.list_camera_dvs_online;
				break;
			default:
				break;
			}

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", nodeId);

			map.put("image", resId);
			map.put("name", nodeName);

			map.put("sn", nodeSn);
			// The map is added to the list before is_checked is set. It is the same object, so the
			// flag still shows in the list.
			cameras.add(map);

			// When push is not for all, a detail of "A1,B2" is wrapped to ",A1,B2,". Serial B2
			// then matches, while B does not.
			if (pushForAll) {
				map.put("is_checked", true);
			} else {

				// The stored detail is the selected serials joined by commas; only a whole
				// entry matches.
				if (("," + deviceDetail + ",").indexOf("," + nodeSn + ",") != -1) {
					map.put("is_checked", true);
				} else {
					map.put("is_checked", false);
				}
			}

		}

		// The adapter is created only after every device map is in cameras.
		if (adapter == null) {
			adapter = new SelectCameraListAdapter(this, this);
		}

		cameraList.setAdapter(adapter);
		cameraList.setItemsCanFocus(false);
		// setItemsCanFocus(false) stops focusable children inside rows from taking focus, so taps
		// go to the item click listener.
		cameraList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		cameraList
				.setOnItemClickListener(new SelectCameraItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
