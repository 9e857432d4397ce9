/*
 * Posted last by LoadRecordsTask, so on the main queue it runs after every add task posted before
 * it; it sorts the list, redraws it, hides the progress helper and reports an empty or failed
 * result.
 */
package com.syrovan.playback;

import java.util.Collections;

final class FinishLoadRecordsTask implements Runnable {
    final LoadRecordsTask loader;

    FinishLoadRecordsTask(LoadRecordsTask loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        Collections.sort(loader.fileList.remoteFiles, loader.fileList.recordComparator);
        loader.fileList.adapter.notifyDataSetChanged();
        loader.fileList.playerHelper.hide();
        // The login-failure toast needs both handles at -1; otherwise an empty list gives the
        // no-records toast instead.
        if (loader.fileList.nvsLoginHandle == -1 && loader.fileList.loginHandle == -1) {
            loader.fileList.toaster.showToast(loader.fileList, "登录设备失败");
        } else if (loader.fileList.remoteFiles.size() == 0) {
            loader.fileList.toaster.showToast(loader.fileList, "没有录像文件");
        }
    }
}
