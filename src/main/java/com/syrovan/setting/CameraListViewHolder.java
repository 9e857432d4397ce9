/*
 * Holds one camera row's icon, name and check box; stored as the row view's tag so getView and
 * item clicks can reuse them.
 */
package com.syrovan.setting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class CameraListViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public CheckBox checkBox;
    final SelectCameraListAdapter adapter ;

    public CameraListViewHolder(SelectCameraListAdapter adapter) {
        this.adapter = adapter ;
    }
}
