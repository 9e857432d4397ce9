/*
 * Long-press handler that finds the pressed DeviceInfo from the row's group and child tags, stores
 * it as the fragment's selectedItem, and opens the delete confirmation for node types 1 and 4.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.AdapterView;

import com.deshengzhineng.client.R;
import com.syrovan.utility.DeviceInfo;

import java.util.List;

final class DeviceLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final DeviceListFragment fragment;

	DeviceLongClickListener(DeviceListFragment devicelistfragment) {
		fragment = devicelistfragment;
	}

	public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long id) {
		int groupPosition = ((Integer) view.getTag(R.id.group_id)).intValue();
		int childPosition = ((Integer) view.getTag(R.id.child_id)).intValue();
		// A child tag of -1 marks a group row, so the item is taken from groupList. Any other
		// value indexes childList under that group.
		if (childPosition == -1)
			fragment.selectedItem = (DeviceInfo) fragment.groupList.get(groupPosition);
		else
			fragment.selectedItem = (DeviceInfo) ((List) fragment.childList.get(groupPosition)).get(childPosition);
		switch (fragment.selectedItem.nodeType) {
		default:
			break;

		case 4:
		case 1:
			DeviceListFragment.confirmDeleteDevice(fragment);
			break;
		}
		// Returning false does not consume the long press.
		return false;
	}
}
