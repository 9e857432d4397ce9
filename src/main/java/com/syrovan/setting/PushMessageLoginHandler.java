/*
 * Runs PushMessageActivity's path to video playback as a chain of message codes. Code 11 loads
 * config, then either opens the pushed device at once when a connection exists or starts a login.
 * Code 21 shows an initialization error toast. The login steps work as in HistoryHandler: 101,
 * 103, 104, 105, 205 and 107 each request the next item and raise the dialog's percentage, and 141
 * starts playback and finishes the activity. Codes 203, 204, 207 and 241 disconnect and hide the
 * dialog; 201 only hides it.
 */
package com.syrovan.setting;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class PushMessageLoginHandler extends Handler {
    final PushMessageActivity activity;

    PushMessageLoginHandler(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 11:
                AppUtils.loadAppConfig(activity);

                // A connectHandle of 0 leads to a login. The activity's credentials and the
                // device's model and OS release fill loginServerInfo before connectServerAsync,
                // and the loading dialog then tracks the steps that follow.
                if (SdkEngine.getInstance().getSession().connectHandle == 0) {
                    // 登录参数
                    SdkEngine.getInstance().getSession().loginServerInfo.user = activity.userName;
                    SdkEngine.getInstance().getSession().loginServerInfo.password = activity.password;

                    // 版本相关
                    SdkEngine.getInstance().getSession().loginServerInfo.model = Build.MODEL;
                    SdkEngine.getInstance().getSession().loginServerInfo.version = Build.VERSION.RELEASE;

                    SdkEngine.getInstance().connectServerAsync();
                    activity.loadingDialog.show();
                    // This break leaves the switch and skips the direct playback below; playback
                    // then happens under code 141 instead.
                    break;
                }

                // 直接通过sn查找设备下标
                int index = SdkEngine.getInstance().findDeviceBySn(activity.sn);
                PushMessageActivity.startPlay(activity, index, activity.channel);
                activity.finish();
                break;
            case 21:
                Toast.makeText(activity.getApplicationContext(), "初始化异常，稍后请重试", Toast.LENGTH_SHORT).show();
                break;
            case 101:
                activity.loadingDialog.setProgress(20,R.string.progress_get_device_list);
                SdkEngine.getInstance().getDeviceListAsync();
                break;
            case 103:
                activity.loadingDialog.setProgress(40,R.string.progress_get_user_info);
                SdkEngine.getInstance().getUserInfoAsync();
                break;
            case 104:
                // useTransferService comes from the user info requested in the 103 step.
                if(SdkEngine.getInstance().getSession().userInfo.useTransferService==0){
                    // 没有转发服务
                    SdkEngine.getInstance().getTreeAsync();
                    activity.loadingDialog.setProgress(60,R.string.progress_get_tree);
                }else{
                    // 有转发服务
                    SdkEngine.getInstance().getTransferInfoAsync();
                    activity.loadingDialog.setProgress(60, R.string.progress_get_transfer_info);
                }
                break;
            case 105:
                activity.loadingDialog.setProgress(60,R.string.progress_get_transfer_info);
                SdkEngine.getInstance().getTreeAsync();
                break;
            case 107:
                activity.loadingDialog.setProgress(80,R.string.progress_sort_tree);
                SdkEngine.getInstance().sortTreeAsync();
                break;
            case 141:
                // The channel list is rebuilt before the device lookup, as the last step after the
                // tree sort.
                SdkEngine.getInstance().getSession().channelNavigator.rebuildChannelList();
                activity.loadingDialog.setProgress(100,R.string.progress_login_server_success);
                activity.loadingDialog.hide();
                int devIndex = SdkEngine.getInstance().findDeviceBySn(activity.sn);
                PushMessageActivity.startPlay(activity, devIndex, activity.channel);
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
                // Code 205 requests the tree with the tree label, while 105 shows the
                // transfer-info label for the same request.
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
