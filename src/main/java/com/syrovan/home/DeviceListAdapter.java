/*
 * Backs the device picker list of SelectDeviceActivity. The activity's full devices list is
 * filtered into its searchResults list, which is what the adapter shows. The filter runs inside
 * notifyDataSetChanged, so every refresh rebuilds the results from the current search text before
 * the list redraws. A click ends the activity with the chosen device.
 */
package com.syrovan.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.utility.DeviceInfo;

public final class DeviceListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final SelectDeviceActivity activity;

    public DeviceListAdapter(SelectDeviceActivity selectDeviceActivity) {
        activity = selectDeviceActivity;
    }

    @Override
    public final int getCount() {
        return activity.searchResults.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.searchResults.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row view inflates the layout and stores a DeviceViewHolder in its tag;
        // recycled views reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.list_item_device_select, null);
            DeviceViewHolder holder = new DeviceViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.device);
            convertView.setTag(holder);
        }

        DeviceViewHolder h = (DeviceViewHolder) convertView.getTag();
        DeviceInfo device = (DeviceInfo) getItem(position);
        h.nameView.setText(device.nodeName);

        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        String search = activity.searchEdit.getText().toString().trim();
        activity.searchResults.clear();

        for (DeviceInfo item : activity.devices) {
            // Empty search keeps every device. Otherwise the match is a case-sensitive substring
            // test on serial or name, so searching "12" keeps serial "A1234".
            if (TextUtils.isEmpty(search) || (item.deviceSn.contains(search) || item.nodeName.contains(search))) {
                activity.searchResults.add(item);
            }
        }

        super.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The list position is one ahead of the results index, so position 1 picks the first
        // result.
        DeviceInfo device = (DeviceInfo) getItem(position - 1);
        // The serial number and name go back to the caller.
        activity.setResult(Activity.RESULT_OK, (new Intent()).putExtra("SN", device.deviceSn).putExtra("name", device.nodeName));
        activity.finish();
    }

}
