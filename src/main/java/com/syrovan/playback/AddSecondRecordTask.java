/*
 * Posted through mainHandler by the second search, it puts one found file at the head of the
 * shared remote list and tells the adapter to redraw.
 */
package com.syrovan.playback;

import com.syrovan.api.HMDefines;

final class AddSecondRecordTask implements Runnable {
    final LoadRecordsTask loader;
    final HMDefines.RemoteFileInfo info;

    AddSecondRecordTask(LoadRecordsTask loader, HMDefines.RemoteFileInfo info) {
        this.loader = loader;
        this.info = info;
    }

    @Override
    public final void run() {
        // 检重复
        for (int i = 0; i < loader.fileList.remoteFiles.size(); i++) {
            // Matching is by file name alone, so a file already listed under either login is
            // skipped.
            if (loader.fileList.remoteFiles.get(i).info.fileName.equals(info.fileName)) {
                return;
            }
        }
        // The item keeps nvsLoginHandle as its sessionId, so playback of this file goes through
        // the second login.
        loader.fileList.remoteFiles.add(0, new RecordItem(
                loader.fileList, info, loader.fileList.nvsLoginHandle));
        loader.fileList.adapter.notifyDataSetChanged();
    }
}
