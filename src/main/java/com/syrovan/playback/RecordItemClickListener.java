/*
 * Opens PlaybackDisplay for the tapped row, passing the record path and channel node id; for
 * remote records it also passes the length and sets the playback session id from the item's login
 * handle.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syrovan.control.SdkEngine;
import com.syrovan.utility.DateFormatUtil;

import java.io.File;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final PlaybackFileList fileList;

    RecordItemClickListener(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        Intent intent = new Intent(fileList, PlaybackDisplay.class);
        String path;
        // The row position indexes localFileNames or remoteFiles depending on isLocal, the same
        // choice RecordListAdapter makes for its rows.
        if (SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal) {
            path = SdkEngine.getInstance().getSession().getPlaybackInfo().localRecordDir + File.separator
                    + (fileList.localFileNames.get(which));

        } else {
            path = fileList.remoteFiles.get(which).info.fileName;

            long startT = DateFormatUtil.parseTime(fileList.remoteFiles.get(which).info.startTime,
                    "yyyy-MM-dd HH:mm:ss");
            long endT = DateFormatUtil.parseTime(fileList.remoteFiles.get(which).info.stopTime,
                    "yyyy-MM-dd HH:mm:ss");
            // Length is the stop value minus the start value from parseTime, divided by 1000;
            // PlaybackStateHandler falls back to it when continuousTime is 0.
            intent.putExtra("Length", (endT - startT) / 1000);
            // Playback goes through the login that found this file, so records from either login
            // open with their own handle.
            SdkEngine.getInstance().getSession().getPlaybackInfo().sessionId =
                    fileList.remoteFiles.get(which).sessionId;

        }

        intent.putExtra("RecordPath", path);
        intent.putExtra("channelnodeId", fileList.channelNodeId);
        fileList.startActivity(intent);

    }

}
