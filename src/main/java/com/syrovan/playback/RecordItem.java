/*
 * One entry in the remote record list: the found file's info plus the login handle that found it,
 * kept as sessionId for playback.
 */
package com.syrovan.playback;

import com.syrovan.api.HMDefines;

final class RecordItem {
    int sessionId;
    final PlaybackFileList fileList;
    HMDefines.RemoteFileInfo info;

    public RecordItem(PlaybackFileList fileList, HMDefines.RemoteFileInfo info, int index) {
        this.fileList = fileList;
        this.info = info;
        this.sessionId = index;
    }

}
