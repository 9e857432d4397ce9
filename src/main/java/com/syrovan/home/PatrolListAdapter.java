/*
 * Lists the patrol history records held in activity.items. Each row shows a thumbnail loaded from
 * the record's image URL with the activity's display options, the device name, the formatted time
 * and the patrol types. Tapping the thumbnail opens the image pager for that record.
 */
package com.syrovan.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.app.YunApplication;
import com.syrovan.patrol.PatrolHistory;
import com.syrovan.utility.TimeFormatter;

public final class PatrolListAdapter extends BaseAdapter {
    final PatrolListActivity activity;

    public PatrolListAdapter(PatrolListActivity patrolListActivity) {
        activity = patrolListActivity;
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the record; getItemId returns 0 for every row.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup parent) {
        // A new view inflates the row layout and keeps its views in a PatrolListViewHolder tag;
        // recycled views reuse that holder.
        if (contentView == null) {
            contentView = View.inflate(activity, R.layout.item_patrol_list, null);
            PatrolListViewHolder h = new PatrolListViewHolder(this);
            h.nameView = (TextView) contentView.findViewById(R.id.tv_name);
            h.thumbnail = (ImageView) contentView.findViewById(R.id.iv_pic);
            h.timeView = (TextView) contentView.findViewById(R.id.tv_time);
            h.patrolView = (TextView) contentView.findViewById(R.id.tv_patrol);

            contentView.setTag(h);
        }

        PatrolListViewHolder holder = (PatrolListViewHolder) contentView.getTag();
        PatrolHistory item = (PatrolHistory) activity.items.get(position);
        YunApplication.imageLoader.displayImage(item.imageUrl, holder.thumbnail, activity.displayOptions);
        holder.nameView.setText(item.deviceName);
        holder.timeView.setText(TimeFormatter.format(item.dtime));
        holder.patrolView.setText(item.patrolTypes);
        // A fresh listener is set on every bind, because a recycled view would otherwise open the
        // previous record's image.
        holder.thumbnail.setOnClickListener(new PatrolImageClickListener(this, item, position));

        return contentView;
    }


}
