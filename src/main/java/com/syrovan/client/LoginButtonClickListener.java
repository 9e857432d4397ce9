/*
 * Validates the login form and, when the network and both fields are present, fills the SDK
 * session with credentials and device info. It then starts an asynchronous server connection
 * behind the loading dialog. Any upgrade dialog still showing is dismissed first.
 */
package com.syrovan.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.upgrade.DownloadService;

final class LoginButtonClickListener implements View.OnClickListener {
	
	final LoginActivity activity;

	LoginButtonClickListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	public final void onClick(View view) {
		if ((DownloadService.dialog != null) && (DownloadService.dialog.isShowing())) {
			DownloadService.dialog.dismiss();
		}
		this.activity.loginFailText.setVisibility(View.GONE);
		// Both fields are trimmed, so input made only of spaces counts as empty and is rejected
		// below.
		String userName = this.activity.userEdit.getText().toString().trim();
		String pwd = this.activity.pwdEdit.getText().toString().trim();
		//无网络
		if (!AppUtils.isNetworkConnected(this.activity.getApplicationContext())) {
			// The network check comes first: with no connection the user sees the network dialog,
			// even if both fields are blank.
			LoginActivity.showNetworkDialog(this.activity);
		}
		//无用户名
		else if (userName.equals("")) {
			this.activity.loginFailText.setText(R.string.login_no_user);
			this.activity.loginFailText.setVisibility(View.VISIBLE);
		}
		//无密码
		else if (pwd.equals("")) {
			this.activity.loginFailText.setText(R.string.login_no_pwd);
			this.activity.loginFailText.setVisibility(View.VISIBLE);
		}
		//登录用户名密码
		else {
			SdkEngine.getInstance().getSession().loginServerInfo.user = userName;
			SdkEngine.getInstance().getSession().loginServerInfo.password = pwd;
			// The phone model and Android release are sent with the credentials.
			SdkEngine.getInstance().getSession().loginServerInfo.model = Build.MODEL;
			SdkEngine.getInstance().getSession().loginServerInfo.version = Build.VERSION.RELEASE;
			// Only when appBusiness is 3 do the saved server address, port and web service address
			// override the session values. Each saved value falls back to the current session
			// value when it is missing.
			if (SdkEngine.getInstance().getSession().appBusiness == 3) {
				SharedPreferences sharedPreferences = this.activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
				SdkEngine.getInstance().getSession().loginServerInfo.ip = sharedPreferences.getString(
						"ServerAddress", SdkEngine.getInstance().getSession().loginServerInfo.ip);
				// The stored int is narrowed to short. A port above 32767 becomes negative, so
				// 40000 gives -25536.
				SdkEngine.getInstance().getSession().loginServerInfo.port = (short) sharedPreferences.getInt(
						"serverport", SdkEngine.getInstance().getSession().loginServerInfo.port);
				SdkEngine.getInstance().getSession().webServiceAddress = sharedPreferences.getString(
						"WebServiceAddr", SdkEngine.getInstance().getSession().webServiceAddress);
			}
			// The connection is asynchronous: the dialog is shown at progress 0, and later
			// progress arrives as message 1008.
			SdkEngine.getInstance().connectServerAsync();
			this.activity.loadingDialog.show();
			this.activity.loadingDialog.setProgress(0, R.string.progress_login_server);
		}
	}
}
