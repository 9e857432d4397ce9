/*
 * Binds SelectCamera's list of camera maps to rows. In each map, the image entry gives the icon
 * resource id, name gives the label and is_checked gives the box state. Rows are recycled through
 * CameraListViewHolder tags, and all state lives in the maps rather than in the views.
 */
package com.syrovan.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.deshengzhineng.client.R;

public final class SelectCameraListAdapter extends BaseAdapter {
    final SelectCamera activity;
    private LayoutInflater inflater = null;

    public SelectCameraListAdapter(SelectCamera selectCamera, Context context) {
        this.activity = selectCamera;
        this.inflater = LayoutInflater.from(context);//得到一个LayoutInflater对象用来导入布局
    }

    public final int getCount() {
        return this.activity.cameras.size();
    }

    public final Object getItem(int position) {
        return this.activity.cameras.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CameraListViewHolder holder;

        if (convertView == null) {
            holder = new CameraListViewHolder(this);
            convertView = this.inflater.inflate(R.layout.camera_list_item, null);//加载布局
            holder.iconView = ((ImageView)convertView.findViewById(R.id.iv_cam_item_icon));
            holder.nameView = ((TextView)convertView.findViewById(R.id.tv_cam_item_name));
            holder.checkBox = ((CheckBox)convertView.findViewById(R.id.cb_cam_item_check));
            convertView.setTag(holder);
        }
        else
        {
            holder = (CameraListViewHolder)convertView.getTag();
        }

        // image must parse as an int resource id; any other value throws NumberFormatException.
        int icon = Integer.parseInt(this.activity.cameras.get(position).get("image").toString());

        String name = this.activity.cameras.get(position).get("name").toString();

        boolean isChecked = Boolean.parseBoolean(this.activity.cameras.get(position).get("is_checked").toString());


        // Names over 15 characters are cut: a 20-character name shows its first 15 characters
        // followed by three dots, 18 characters in all.
        if (name.length() > 15) {
            name = name.substring(0, 15) + "...";
        }

        holder.iconView.setImageResource(icon);
        holder.nameView.setText(name);
        // The box is set on every bind so a recycled row never shows the previous camera's state.
        holder.checkBox.setChecked(isChecked);

        return convertView;
    }
}
