/*
 * Logs out of each login whose handle is not -1 and resets that handle to -1, so running it again
 * makes no further logout calls.
 */
package com.syrovan.playback;

import com.syrovan.control.SdkEngine;

final class LogoutTask implements Runnable {
    final PlaybackFileList fileList;

    LogoutTask(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final void run() {
        if (fileList.loginHandle != -1) {
            SdkEngine.getInstance().getJni().logout(fileList.loginHandle);
            fileList.loginHandle = -1;
        }
        if (fileList.nvsLoginHandle != -1) {
            SdkEngine.getInstance().getJni().logout(fileList.nvsLoginHandle);
            fileList.nvsLoginHandle = -1;
        }
    }
}
