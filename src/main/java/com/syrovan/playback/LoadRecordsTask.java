/*
 * Logs in to the node with type 3 and, when nvsEnabled is set, again with type 4, and for each
 * login that succeeds walks the remote file search until it returns null. Each entry with a file
 * name is posted to mainHandler as an add task, so the shared list and adapter are changed only
 * from that handler's thread. A finishing task is posted after both searches whatever their
 * outcome, and it decides which toast, if any, to show.
 */
package com.syrovan.playback;

import android.text.TextUtils;

import com.syrovan.api.HMDefines;
import com.syrovan.control.SdkEngine;

final class LoadRecordsTask implements Runnable {
    final PlaybackFileList fileList;

    LoadRecordsTask(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final void run() {
        // The handle is stored on the list for the add tasks and LogoutTask; -1 marks a failed
        // login and skips this search.
        fileList.loginHandle = SdkEngine.getInstance().getJni().loginEx(fileList.nodeId, 3);
        if (fileList.loginHandle != -1) {
            PlaybackFileList.logConnectMode(fileList.loginHandle);
            // The search handle is separate from the login handle; -1 means the search did not
            // open and nothing is added from this login.
            int handle = SdkEngine.getInstance().getJni().OpenFindRemoteFile(fileList.loginHandle, fileList.findParam);
            if (handle != -1) {
                while (true) {
                    HMDefines.RemoteFileInfo info = SdkEngine.getInstance().getJni().findRemoteNextFile(handle);

                    // Null marks the end of results; the search handle is closed before leaving
                    // the loop.
                    if (info == null) {
                        SdkEngine.getInstance().getJni().CloseFindRemoteFile(handle);
                        break;
                    }
                    // Entries without a file name are dropped, since the add tasks match on the
                    // name.
                    if (!TextUtils.isEmpty(info.fileName)) {
                        fileList.mainHandler.post(new AddFirstRecordTask(this, info));
                    }
                }
            }
        }
        // The second login (type 4) runs only when the NVS option is enabled, and is kept
        // separately in nvsLoginHandle.
        if (fileList.nvsEnabled) {
            fileList.nvsLoginHandle = SdkEngine.getInstance().getJni().loginEx(fileList.nodeId, 4);
            if (fileList.nvsLoginHandle != -1) {
                PlaybackFileList.logConnectMode(fileList.nvsLoginHandle);
                // Same search as above, using the type-4 handle with the same findParam.
                int handle = SdkEngine.getInstance().getJni().OpenFindRemoteFile(fileList.nvsLoginHandle, fileList.findParam);
                if (handle != -1) {
                    while (true) {
                        HMDefines.RemoteFileInfo info = SdkEngine.getInstance().getJni().findRemoteNextFile(handle);
                        if (info == null) {
                            SdkEngine.getInstance().getJni().CloseFindRemoteFile(handle);
                            break;
                        }
                        if (!TextUtils.isEmpty(info.fileName)) {
                            // AddSecondRecordTask tags these items with nvsLoginHandle instead of
                            // loginHandle.
                            fileList.mainHandler.post(new AddSecondRecordTask(this, info));
                        }
                    }
                }
            }
        }
        // Posted after every add task from both searches, so on the same handler it runs after
        // them.
        fileList.mainHandler.post(new FinishLoadRecordsTask(this));
    }
}
