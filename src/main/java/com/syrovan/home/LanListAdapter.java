/*
 * Backs the LAN device list with host.foundDevices, a filtered view of the static
 * LanListActivity.lanDevices. notifyDataSetChanged rebuilds foundDevices from lanDevices using the
 * trimmed search text before telling the list, so every data change must go through it. getView
 * reuses rows through LanItemHolder and cycles through four backgrounds. A tap opens PlayActivity
 * in LAN mode with the device's index in lanDevices.
 */
package com.syrovan.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.client.PlayActivity;

import java.util.Vector;

public final class LanListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * colorIndex advances on each getView call rather than by position, so a row's background
	 * follows the order in which views are requested; notifyDataSetChanged resets it to 1.
	 */
	private int colorIndex = 1;

	final LanListActivity host;

	public LanListAdapter(LanListActivity activity) {
		this.host = activity;
	}

	@Override
	public final int getCount() {
		return host.foundDevices.size();
	}

	@Override
	public final Object getItem(final int position) {
		return host.foundDevices.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		LanItemHolder holder;
		if (convertView == null) {
			// New rows inflate list_item_child with no parent and are tagged with their holder, so
			// recycled rows skip the view lookups.
			convertView = View.inflate(host, R.layout.list_item_child, null);
			holder = new LanItemHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.device);
			holder.bgView = (ImageView) convertView.findViewById(R.id.item_bg);
			convertView.setTag(holder);
		} else {
			holder = (LanItemHolder) convertView.getTag();
		}
		HMDefines.LanSearchInfo info = (HMDefines.LanSearchInfo) getItem(position);
		holder.nameView.setText(info.name);
		// 四种背景依次轮换
		switch (colorIndex) {
		case 1:
			holder.bgView.setBackgroundResource(R.drawable.list_child_selector_1);
			break;
		case 2:
			holder.bgView.setBackgroundResource(R.drawable.list_child_selector_2);
			break;
		case 3:
			holder.bgView.setBackgroundResource(R.drawable.list_child_selector_3);
			break;
		case 4:
			holder.bgView.setBackgroundResource(R.drawable.list_child_selector_4);
			break;
		default:
			break;
		}
		colorIndex++;
		if (colorIndex > 4) {
			colorIndex = 1;
		}
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		final String input = host.searchEdit.getText().toString().trim();
		colorIndex = 1;
		host.foundDevices.clear();
		for (HMDefines.LanSearchInfo item : (Vector<HMDefines.LanSearchInfo>) LanListActivity.lanDevices) {
			// Example: the search "ab" keeps an item whose sn or name contains "ab",
			// case-sensitively; an empty or all-space search keeps every item.
			if (TextUtils.isEmpty(input) || item.sn.contains(input)
					|| item.name.contains(input)) {
				host.foundDevices.add(item);
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		Intent intent = new Intent(host, PlayActivity.class);
		intent.putExtra("isLan", true);
		// position - 1 assumes the list has one header row ahead of the devices; PlayActivity
		// indexes the unfiltered lanDevices.
		intent.putExtra("index", LanListActivity.lanDevices.indexOf(getItem(position - 1)));
		host.startActivity(intent);
	}
}
