/*
 * Confirm button of HistoryActivity's dialog. It dismisses the dialog, starts SDK init and loads
 * app config. If no connection exists, it logs in with the activity's stored credentials;
 * otherwise it opens the chosen device and channel at once. It relies on sn and channel having
 * been set by the row click beforehand.
 */
package com.syrovan.setting;

import android.os.Build;
import android.view.View;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class HistoryConfirmListener implements View.OnClickListener {
    final HistoryActivity activity;

    HistoryConfirmListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmDialog.dismiss();
        SdkEngine.getInstance().initSdkAsync();
        AppUtils.loadAppConfig(activity);

        // When connectHandle is 0, login runs asynchronously and HistoryHandler opens the device
        // once code 141 arrives.
        if (SdkEngine.getInstance().getSession().connectHandle == 0) {
            // 登录参数
            SdkEngine.getInstance().getSession().loginServerInfo.user = activity.userName;
            SdkEngine.getInstance().getSession().loginServerInfo.password = activity.password;

            // 版本相关
            SdkEngine.getInstance().getSession().loginServerInfo.model = Build.MODEL;
            SdkEngine.getInstance().getSession().loginServerInfo.version = Build.VERSION.RELEASE;

            SdkEngine.getInstance().connectServerAsync();
            activity.loadingDialog.show();
            return;
        }

        // 直接通过sn查找设备下标
        int index = SdkEngine.getInstance().findDeviceBySn(activity.sn);
        // The history screen is finished after playback starts, so it leaves the back stack.
        HistoryActivity.startPlay(activity, index, activity.channel);
        activity.finish();
    }
}
