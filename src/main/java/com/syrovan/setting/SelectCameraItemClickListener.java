/*
 * Row tap in SelectCamera: flips the row's check box and writes the new state back into that
 * camera's map, because getView resets each recycled check box from the map.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.AdapterView;

final class SelectCameraItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCamera activity;

    SelectCameraItemClickListener(SelectCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        CameraListViewHolder holder = (CameraListViewHolder)view.getTag();

        holder.checkBox.toggle();//利用checkbox的toggle()函数，点击一次checkbox会被选中，再点击一次会取消选中。

        this.activity.cameras.get(position).put("is_checked", Boolean.valueOf(holder.checkBox.isChecked()));
    }
}
