/*
 * Drives the login sequence on the UI thread by reacting to numbered messages. Each success step
 * advances the loading dialog and starts the next asynchronous SdkEngine request: save account,
 * device list at 20, user info at 40, transfer info or tree at 60, sorting at 80. At 100 it sets
 * up push, saves login info and opens MainActivity. Failure messages show a login result, and most
 * of them also disconnect from the server first.
 */
package com.syrovan.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.deshengzhineng.client.R;
import com.syrovan.app.YunApplication;
import com.syrovan.control.SdkEngine;
import com.syrovan.home.MainActivity;
import com.syrovan.push.HMPushManager;
import com.igexin.sdk.PushManager;

/**
 * Holds a LoginActivity reference and reads and writes its fields directly, so it must be used
 * while that activity is alive.
 */
final class LoginHandler extends Handler
{
  final LoginActivity activity;

  LoginHandler(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    SharedPreferences prefs;
    switch (msg.what)
    {
      // Final step: rebuild channels, finish the progress bar and hand over to the main screen.
      case 141:
        // 登录成功，进入主界面
        SdkEngine.getInstance().getSession().channelNavigator.rebuildChannelList();
        activity.loadingDialog.sendProgressMessage(100, R.string.progress_login_server_success);
        activity.loadingDialog.hide();

        // 判断上次登录用户和这次登录用户是否是同一个用户,不是同一个用户则开通推送功能
        if (activity.lastUser != null &&  activity.lastUser
            .equals(SdkEngine.getInstance().getSession().loginServerInfo.user))
          ;
        else
          HMPushManager.setPushEnabled(true);

        // The push client is initialized every time, whatever the saved setting, before it is
        // turned on or off.
        PushManager.getInstance().initialize(YunApplication.appContext);

        if (HMPushManager.isPushEnabled())
        {
          PushManager.getInstance().turnOnPush(YunApplication.appContext);
          HMPushManager.syncPushSettings(true);
        }
        else
        {
          PushManager.getInstance().turnOffPush(YunApplication.appContext);
          PushManager.getInstance().stopService(YunApplication.appContext);
          HMPushManager.syncPushSettings(false);
        }

        // Login info is saved before MainActivity starts and this activity finishes, so it
        // persists even though this screen is closed.
        LoginActivity.saveLoginInfo(activity);
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        break;
      // Message 13 only asks the activity to toggle its download service and does not touch the
      // login progress.
      case 13:
        activity.toggleDownloadService();
        break;
      case 101:
        // 保存登录账号
        prefs = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // lastUser is read here, before the rest of the chain runs, so that message 141 can
        // compare it with the user just logged in; it defaults to an empty string when nothing was
        // saved.
        activity.lastUser = prefs.getString("user1", "");
        activity.loadingDialog.sendProgressMessage(20, R.string.progress_get_device_list);
        SdkEngine.getInstance().getDeviceListAsync();
        // The user name is always saved; the password is saved only when the remember box is
        // checked, otherwise an empty password is stored.
        if (activity.rememberBox.isChecked())
          activity.saveAccount(activity.userEdit.getText().toString().trim(), 
              activity.pwdEdit.getText().toString().trim());
        else
          activity.saveAccount(
              activity.userEdit.getText().toString().trim(), "");
        break;
      case 103:
        // 登录设备列表成功
        activity.loadingDialog.sendProgressMessage(40, R.string.progress_get_user_info);
        SdkEngine.getInstance().getUserInfoAsync();
        break;
      case 104:
        // 登录用户信息成功
        if (SdkEngine.getInstance().getSession().userInfo.useTransferService != 0)
        {
          // A nonzero useTransferService adds a transfer-info step before the tree; with zero, the
          // tree is requested directly. Both paths show 60.
          activity.loadingDialog.sendProgressMessage(60, R.string.progress_get_transfer_info);
          SdkEngine.getInstance().getTransferInfoAsync();
        }
        else
        {
          activity.loadingDialog.sendProgressMessage(60, R.string.progress_get_tree);
          SdkEngine.getInstance().getTreeAsync();
        }
        break;
      // Transfer info loaded: go on to the tree at the same 60 mark.
      case 105:
        // 登录转接服务器信息成功
        activity.loadingDialog.sendProgressMessage(60, R.string.progress_get_tree);
        SdkEngine.getInstance().getTreeAsync();
        break;
      // This failure does not stop login: the tree is still requested, just as on success.
      case 205:
        // 注册转接服务器信息失败
        activity.loadingDialog.sendProgressMessage(60, R.string.progress_get_tree);
        SdkEngine.getInstance().getTreeAsync();
        break;
      case 107:
        // 获取设备树成功
        activity.loadingDialog.sendProgressMessage(80, R.string.progress_sort_tree);
        SdkEngine.getInstance().sortTreeAsync();
        break;
      // Shows the failure text from msg.obj without disconnecting. When obj is null, loginResult
      // keeps its old value.
      case 201:
        if (msg.obj != null)
        {
          activity.loginResult = msg.obj.toString();
          LoginActivity.showLoginResult(activity, activity.loginResult);
          break;
        }
        LoginActivity.showLoginResult(activity, "");
        break;
      // Disconnects before showing the error, and 204, 207 and 241 do the same. Only the message
      // code differs between them.
      case 203:
        SdkEngine.getInstance().disconnectServerAsync();
        if (msg.obj != null)
        {
          activity.loginResult = msg.obj.toString();
          LoginActivity.showLoginResult(activity, activity.loginResult);
          break;
        }
        LoginActivity.showLoginResult(activity, "");
        break;
      case 204:
        SdkEngine.getInstance().disconnectServerAsync();
        if (msg.obj != null)
        {
          activity.loginResult = msg.obj.toString();
          LoginActivity.showLoginResult(activity, activity.loginResult);
          break;
        }
        LoginActivity.showLoginResult(activity, "");
        break;
      case 207:
        SdkEngine.getInstance().disconnectServerAsync();
        if (msg.obj != null)
        {
          activity.loginResult = msg.obj.toString();
          LoginActivity.showLoginResult(activity, activity.loginResult);
          break;
        }
        LoginActivity.showLoginResult(activity, "");
        break;
      case 241:
        SdkEngine.getInstance().disconnectServerAsync();
        if (msg.obj != null)
        {
          activity.loginResult = msg.obj.toString();
          LoginActivity.showLoginResult(activity, activity.loginResult);
          break;
        }
        LoginActivity.showLoginResult(activity, "");
        break;
      // Logs only, then falls through to default, so this message changes nothing.
      case 23:
        Log.d("see1000", "There is no latsted apk!,then check if auto login");
      default:
    }
    return;
  }
}
