package com.syrovan.home;

import android.os.Handler;
import android.os.Message;

import com.syrovan.app.AppManager;
import com.syrovan.control.SdkEngine;
import com.syrovan.control.TaskExecutor;

final class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Codes 12 and 22 stop the task executor and exit the whole app; 102 and 202 uninitialize the
     * SDK in the background. All other codes are ignored.
     */
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 12:
            case 22:
                TaskExecutor.getInstance();
                TaskExecutor.shutdown();
                AppManager.exitApp();
                break;
            case 102:
            case 202:
                SdkEngine.getInstance().uninitSdkAsync();
                break;
            default:
                break;
        }
    }
}
