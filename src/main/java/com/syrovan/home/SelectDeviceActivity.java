/*
 * Device picker that copies every device from the SdkEngine session into DeviceInfo entries. When
 * AppSettings enables sorting, the entries are ordered by name. A synthetic entry with nodeId 0
 * and an empty sn is then put at the top. The list is built once, synchronously, in onCreate with
 * pull-to-refresh turned off. It works alongside a search watcher, a clear button and a finish
 * button.
 */
package com.syrovan.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.control.SdkEngine;
import com.syrovan.utility.AppSettings;
import com.syrovan.utility.DeviceInfo;
import com.syrovan.utility.HMActivity;

import java.util.Collections;
import java.util.Vector;

public class SelectDeviceActivity extends HMActivity {
    private PullToRefreshListView listView;
    DeviceListAdapter adapter;
    EditText searchEdit;

    final Vector<DeviceInfo> devices = new Vector<DeviceInfo>();
    /**
     * Filled by search, not here. onDestroy empties it along with devices.
     */
    final Vector<DeviceInfo> searchResults = new Vector<DeviceInfo>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_device_fragment);

        this.adapter = new DeviceListAdapter(this);
        listView = (PullToRefreshListView)findViewById(R.id.lv_list);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.adapter);
        // Pull gestures are turned off because the list is filled only once, below.
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.searchEdit = ((EditText)findViewById(R.id.et_key));
        this.searchEdit.addTextChangedListener(new DeviceSearchTextWatcher(this));
        findViewById(R.id.btn_clear).setOnClickListener(new ClearSearchClickListener(this));
        findViewById(R.id.find).setOnClickListener(new FinishClickListener(this));
        this.devices.clear();
        // Created before the loop but filled and inserted only after sorting.
        DeviceInfo d = new DeviceInfo();
        // Each device is looked up by its index in the session's device tree and copied into a DeviceInfo with
        // its type, name and sn.
        int count = SdkEngine.getInstance().getAllDeviceCount();
        for (int i = 0; i < count; i++) {
            int id = SdkEngine.getInstance().getAllDeviceAt(i);
            DeviceInfo device = new DeviceInfo();
            device.nodeId = id;
            device.nodeType = SdkEngine.getInstance().getNodeType(device.nodeId);
            device.nodeName = SdkEngine.getInstance().getNodeName(device.nodeId);
            device.deviceSn = SdkEngine.getInstance().getDeviceSn(device.nodeId);
            this.devices.add(device);
        }
        // Sorting happens before the synthetic entry is inserted, so that entry stays at index 0
        // whatever its name.
        if (AppSettings.getInstance().sortEnabled) {
            Collections.sort(this.devices, new DeviceNameComparator(this));
        }
        // "all devices" entry at the top of the list
        d.nodeId = 0;
        d.nodeName = "所有";
        d.deviceSn = "";
        this.devices.add(0, d);
        // The progress view is hidden right away because the list was built synchronously on the
        // main thread.
        findViewById(R.id.list_progress).setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        // Both lists are emptied on destroy.
        this.devices.clear();
        this.searchResults.clear();
        super.onDestroy();
    }

    @Override
    public final void setHandlers() {

    }
}
