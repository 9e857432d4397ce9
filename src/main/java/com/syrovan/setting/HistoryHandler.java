/*
 * Drives HistoryActivity's login sequence as a chain of message codes. Each code sends the next
 * async request and advances the loading dialog: 101 asks for the device list (20%), 103 for user
 * info (40%), 104 for the tree or transfer info (60%), 105 or 205 for the tree, and 107 sorts it
 * (80%). Code 141 then opens the chosen video and finishes the activity. Codes 203, 204, 207 and
 * 241 disconnect and hide the dialog; 201 only hides it.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class HistoryHandler extends Handler {
    final HistoryActivity activity;

    HistoryHandler(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 101:
                activity.loadingDialog.setProgress(20, R.string.progress_get_device_list);
                SdkEngine.getInstance().getDeviceListAsync();
                break;
            case 103:
                activity.loadingDialog.setProgress(40,R.string.progress_get_user_info);
                SdkEngine.getInstance().getUserInfoAsync();
                break;
            case 104:
                // With useTransferService 0 the transfer info step is skipped and the tree is
                // requested directly; otherwise transfer info is fetched first.
                if (SdkEngine.getInstance().getSession().userInfo.useTransferService == 0) {
                    SdkEngine.getInstance().getTreeAsync();
                    activity.loadingDialog.setProgress(60,R.string.progress_get_tree);
                } else {
                    SdkEngine.getInstance().getTransferInfoAsync();
                    activity.loadingDialog.setProgress(60, R.string.progress_get_transfer_info);
                }
                break;
            // Code 105 shows the transfer-info label while requesting the tree, unlike 205, which
            // shows the tree label for the same request.
            case 105:
                activity.loadingDialog.setProgress(60,R.string.progress_get_transfer_info);
                SdkEngine.getInstance().getTreeAsync();
                break;
            case 107:
                activity.loadingDialog.setProgress(80,R.string.progress_sort_tree);
                SdkEngine.getInstance().sortTreeAsync();
                break;
            case 141:
                SdkEngine.getInstance().getSession().channelNavigator.rebuildChannelList();
                activity.loadingDialog.setProgress(100,R.string.progress_login_server_success);
                activity.loadingDialog.hide();
                // Unlike the other steps, this lookup uses sn, which the row click filled
                // with the device serial.
                int devIndex = SdkEngine.getInstance().findDeviceBySn(activity.sn);
                HistoryActivity.startPlay(activity, devIndex, activity.channel);
                // Finishing removes the history screen once playback has been started.
                activity.finish();
                break;
            case 201:
                activity.loadingDialog.hide();
                break;
            case 203:
                SdkEngine.getInstance().disconnectServerAsync();
                activity.loadingDialog.hide();
                break;
            case 204:
                SdkEngine.getInstance().disconnectServerAsync();
                activity.loadingDialog.hide();
                break;
            case 205:
                activity.loadingDialog.setProgress(60, R.string.progress_get_tree);
                SdkEngine.getInstance().getTreeAsync();
                break;
            case 207:
                SdkEngine.getInstance().disconnectServerAsync();
                activity.loadingDialog.hide();
                break;
            case 241:
                SdkEngine.getInstance().disconnectServerAsync();
                activity.loadingDialog.hide();
                break;
            default:
                break;
        }

    }
}
