/*
 * Feeds the record list: on each call the count and the rows come from localFileNames or
 * remoteFiles, chosen by the session's isLocal flag, and each row shows a local file name or a
 * remote start time.
 */
package com.syrovan.playback;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class RecordListAdapter extends BaseAdapter {
    final PlaybackFileList fileList;

    RecordListAdapter(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final int getCount() {
        // Because the flag is read on each call, the count and the rows in getView come from the
        // same list only while isLocal stays unchanged.
        return SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal ? fileList.localFileNames.size() : fileList.remoteFiles.size();
    }

    @Override
    public final Object getItem(int pos) {
        // The position serves as both item and id; the click listener indexes the lists with it
        // directly.
        return pos;
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Rows are recycled: a new view and ViewHolder are built only when none is passed in, and
        // the holder is kept on the view's tag.
        if (view == null) {
            view = View.inflate(fileList.getBaseContext(), R.layout.local_record_item, null);
            holder = new ViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.tv_recordfile_name);
            Log.d("see1000", "" + holder.nameText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal) {
            holder.nameText.setText(fileList.localFileNames.get(pos));
        } else {
            // Remote rows show the start time rather than the file name.
            holder.nameText.setText(fileList.remoteFiles.get(pos).info.startTime);

        }
        return view;
    }
}
