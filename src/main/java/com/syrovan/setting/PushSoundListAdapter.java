/*
 * Lists PushSoundPlayer's sound names for PushSoundSettingActivity and also serves as the item
 * click listener. Tapping a row makes it the selected sound, which is saved and previewed, and the
 * list then redraws so the filled circle moves to that row.
 */
package com.syrovan.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.deshengzhineng.client.R;

final class PushSoundListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final PushSoundSettingActivity activity;

    PushSoundListAdapter(PushSoundSettingActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        return PushSoundPlayer.getInstance().getSoundNames().length;
    }

    public final Object getItem(int position) {
        return PushSoundPlayer.getInstance().getSoundNames()[position];
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        PushSoundViewHolder viewHolder;
        // Rows are recycled: a new row is inflated only when convertView is null, and its holder
        // is kept as the tag to avoid repeated findViewById calls.
        if (convertView == null)
        {
            convertView = View.inflate(this.activity, R.layout.push_sound_list_item, null);
            viewHolder = new PushSoundViewHolder(this);
            viewHolder.nameText = ((TextView)convertView.findViewById(R.id.tv_name));
            viewHolder.checkIcon = ((ImageView)convertView.findViewById(R.id.iv_check));
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (PushSoundViewHolder)convertView.getTag();
        }
        viewHolder.nameText.setText(PushSoundPlayer.getInstance().getSoundNames()[position]);

        // Only the row whose position equals the saved selected index gets the pressed circle.
        // Every other row is reset to the normal circle, which recycled rows need.
        viewHolder.checkIcon.setBackgroundResource(PushSoundPlayer.getInstance().getSelectedIndex() == position
                ? R.drawable.setting_sound_circle_press : R.drawable.setting_sound_circle_nor);

        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        PushSoundPlayer.getInstance().setSelectedIndex(position);
        notifyDataSetChanged();
    }
}
