/*
 * Lists the shared patrol items from PatrolFragment on the play screen and toggles an item's
 * selection when tapped. The items' selected flags are read by the confirm and cancel listeners.
 */
package com.syrovan.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.home.PatrolFragment;
import com.syrovan.patrol.PatrolType;

final class PatrolListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final PlayActivity activity;

	PatrolListAdapter(PlayActivity playActivity) {
		activity = playActivity;
	}

	public final int getCount() {
		return PatrolFragment.getPatrolItems().size();
	}

	/**
	 * Returns the position itself rather than the item; callers read items from PatrolFragment
	 * directly.
	 */
	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
	                          ViewGroup parent) {
		PatrolItemHolder holder;
		PatrolType patrolType;
		// New rows are inflated and tagged with a holder. Recycled rows reuse that holder, so
		// every row of this list must come from item_patrol.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_patrol, null);
			holder = new PatrolItemHolder(this);
			holder.label = ((TextView) convertView
					.findViewById(R.id.tv_name));
			convertView.setTag(holder);
		} else {
			holder = (PatrolItemHolder) convertView
					.getTag();
		}

		patrolType = (PatrolType) PatrolFragment.getPatrolItems()
				.get(position);
		holder.label.setText(patrolType.name);
		// Every bind sets both text and background, because a recycled view may still show another
		// item's state.
		if (patrolType.selected) {
			holder.label
					.setBackgroundResource(R.drawable.video_options_press);
		} else {
			holder.label
					.setBackgroundResource(R.drawable.video_options_nor);
		}
		return convertView;
	}

	/**
	 * Flips the tapped item's selected flag in the shared list, then notifyDataSetChanged redraws
	 * rows so the press or normal background matches.
	 */
	public final void onItemClick(AdapterView<?> parent,
	                              View view, int position, long id) {
		((PatrolType) PatrolFragment.getPatrolItems().get(position)).selected = !((PatrolType) PatrolFragment
				.getPatrolItems().get(position)).selected;
		notifyDataSetChanged();
	}
}
