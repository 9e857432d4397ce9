/*
 * Feeds an expandable list with a two-level device tree. setData supplies parallel lists, where
 * children.get(g) holds the child list for groups.get(g). Each row is inflated fresh and passed to
 * bindItemViews, which sets a shortened name and, for node types 2 and 3, an online/total count.
 * Each row is then tagged with its group and child position, with child -1 marking a group row.
 * Group rows of node type 3 pick a folder icon by expansion and online state, and every other row
 * uses the device's iconRes.
 */
package com.syrovan.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.utility.DeviceInfo;

import java.util.List;

public final class DeviceTreeAdapter extends BaseExpandableListAdapter {
    private Context context = null;
    /**
     * groups and children stay null until setData runs, so the list must not ask for counts or
     * rows before then.
     */
    private List groups = null;
    private List children = null;
    /**
     * Cycles 1 to 4 across successive getChildView calls rather than by position, so a row's
     * background depends on the order in which the list draws rows.
     */
    private int childBgIndex = 1;

    public DeviceTreeAdapter(Context context) {
        this.context = context;
    }

    private static void bindItemViews(RelativeLayout layout, DeviceInfo device) {
        String name = device.nodeName;
        // Names over 15 characters keep the first 15 plus "...", so a 20-character name shows as
        // 18 characters.
        if (name.length() > 15)
            name = name.substring(0, 15) + "...";

        ((TextView) layout.findViewById(R.id.device)).setText(name);
        // Only node types 2 and 3 fill the count; for example, onlineCount 3 and totalCount 5 show
        // "[3/5]". Other types leave the number view as inflated.
        switch (device.nodeType) {
            default:
                break;

            case 2:
            case 3:
                ((TextView) layout.findViewById(R.id.number)).setText("[" + device.onlineCount + "/" + device.totalCount + "]");
                break;
        }
    }

    public final void setData(List groups, List children) {
        this.groups = groups;
        this.children = children;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Expects children to hold a list for every group index, so groups and children must come
        // from the same setData call.
        return ((List) this.children.get(groupPosition)).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions and hasStableIds returns false, so an id does not follow a device
        // when the lists change.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                   View convertView, ViewGroup parent) {
        // convertView is not reused; each call inflates a new row, so no row carries views or tags
        // over from another position.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.list_item_child, null);
        DeviceInfo device = (DeviceInfo) getChild(groupPosition, childPosition);
        bindItemViews(layout, device);
        ((ImageView) layout.findViewById(R.id.folder)).setImageResource(device.iconRes);

        // Only the last child of a group hides its split line; every other child keeps it.
        if (isLastChild)
            ((ImageView) layout.findViewById(R.id.item_split_line)).setVisibility(View.GONE);

        ImageView bg = (ImageView) layout.findViewById(R.id.item_bg);

        // Child rows cycle through four background selectors
        switch (this.childBgIndex) {
            default:
                break;

            case 1:
                bg.setBackgroundResource(R.drawable.list_child_selector_1);
                break;

            case 2:
                bg.setBackgroundResource(R.drawable.list_child_selector_2);
                break;

            case 3:
                bg.setBackgroundResource(R.drawable.list_child_selector_3);
                break;

            case 4:
                bg.setBackgroundResource(R.drawable.list_child_selector_4);
                break;
        }

        // For example, after the fourth child is drawn the index becomes 5 and wraps to 1, so the
        // fifth child gets selector 1 again.
        this.childBgIndex = (1 + this.childBgIndex);
        if (this.childBgIndex > 4)
            this.childBgIndex = 1;
        // The tags record the row's group and child positions on the view itself; child rows
        // always carry a child index of 0 or more.
        layout.setTag(R.id.group_id, Integer.valueOf(groupPosition));
        layout.setTag(R.id.child_id, Integer.valueOf(childPosition));
        return layout;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((List) this.children.get(groupPosition)).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.list_item_group, null);
        DeviceInfo device = (DeviceInfo) getGroup(groupPosition);
        bindItemViews(layout, device);
        ImageView folder = (ImageView) layout.findViewById(R.id.folder);

        // Node type 3 groups use the _press icon variants when expanded and the plain ones when
        // collapsed, each split by device.online.
        if (device.nodeType == 3)
            if (isExpanded) {
                if (device.online)
                    folder.setImageResource(R.drawable.list_camera_folder_online_press);
                else
                    folder.setImageResource(R.drawable.list_camera_folder_offline_press);
            } else {
                if (device.online)
                    folder.setImageResource(R.drawable.list_camera_folder_online);
                else
                    folder.setImageResource(R.drawable.list_camera_folder_offline);
            }
        else
            folder.setImageResource(device.iconRes);

        layout.setTag(R.id.group_id, Integer.valueOf(groupPosition));
        // Child position -1 marks this row as a group, since real child positions start at 0.
        layout.setTag(R.id.child_id, Integer.valueOf(-1));
        return layout;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
