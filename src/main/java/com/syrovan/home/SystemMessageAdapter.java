/*
 * Binds MessageFragment.systemItems to system message rows, reusing recycled rows through a
 * SystemMessageViewHolder stored as the tag. Each row shows the message text in the title view and
 * its formatted time; the content view is always hidden.
 */
package com.syrovan.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.patrol.SystemMessage;
import com.syrovan.utility.TimeFormatter;

final class SystemMessageAdapter extends BaseAdapter {
    final MessageFragment fragment;
    private final LayoutInflater inflater;

    public SystemMessageAdapter(MessageFragment messageFragment) {
        fragment = messageFragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public final int getCount() {
        // Reads the live list size, so additions to systemItems show only after
        // notifyDataSetChanged.
        return fragment.systemItems.size();
    }

    @Override
    public final Object getItem(int i) {
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewgroup) {
        SystemMessageViewHolder holder;
        // Only a new row is inflated and looked up; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.system_message_item, null);
            holder = new SystemMessageViewHolder(fragment);
            holder.titleView = (TextView) convertView.findViewById(R.id.system_message_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.system_message_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.system_message_content);
            convertView.setTag(holder);
        } else {
            holder = (SystemMessageViewHolder) convertView.getTag();
        }
        SystemMessage message = (SystemMessage) fragment.systemItems.get(i);
        holder.titleView.setText(message.msgContent);
        holder.contentView.setVisibility(View.GONE);
        // dtime is formatted through TimeFormatter, the same formatter the alarm rows use.
        holder.timeView.setText(TimeFormatter.format(message.dtime));
        return convertView;
    }
}
