/*
 * Quits the looper behind fileList.handler and interrupts handlerThread; handler is set only once
 * PlaybackFileListHandlerThread has prepared its looper.
 */
package com.syrovan.playback;

final class StopFileListHandlerTask implements Runnable {
    final PlaybackFileList fileList;

    StopFileListHandlerTask(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final void run() {
        fileList.handler.getLooper().quit();
        fileList.handlerThread.interrupt();
    }
}
