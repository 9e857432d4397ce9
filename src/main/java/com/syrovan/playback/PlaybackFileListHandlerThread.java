/*
 * Background thread whose Handler is created in onLooperPrepared, bound to this thread's looper,
 * and stored in fileList.handler, so that field stays unset until the thread has started.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.HandlerThread;

final class PlaybackFileListHandlerThread extends HandlerThread {
    final PlaybackFileList fileList;

    PlaybackFileListHandlerThread(PlaybackFileList fileList, String name) {
        super(name);
        this.fileList = fileList;
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
        fileList.handler = new Handler();
    }
}
