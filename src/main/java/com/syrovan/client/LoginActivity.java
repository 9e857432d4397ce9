/*
 * Runs the login screen. It loads up to three remembered accounts from the "user_info" preferences
 * into an in-memory list and fills the input fields from the first one. As accounts are saved or
 * removed, it keeps the list most-recent-first and rewrites the fixed user/pwd slots after every
 * change. A repeating timer task and a page-change listener are attached to a three-page ad pager,
 * and showAdPage sets the caption and dot for a page index. Static helpers that take the activity
 * as an argument show login results, the network prompt and the account drop-down. onCreate may
 * start a server connection on its own, and release and onDestroy stop the ad timer.
 */
package com.syrovan.client;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.app.DateTimePopup;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.control.TaskExecutor;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.setting.PlatformAddressDialog;
import com.syrovan.trafficstat.TrafficMonitor;
import com.syrovan.trafficstat.TrafficTaskExecutor;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LoginActivity extends HMActivity {
	EditText userEdit = null;
	EditText pwdEdit = null;
	CheckBox rememberBox = null;
	private HMImageButton loginButton = null;
	
	ImageButton popupButton = null;
	
	TextView adText = null;
	ImageView adDot = null;
	/**
	 * Holds the Account entries, most recent first. saveAccount never lets the list grow past
	 * three, matching the three preference slots written by saveAccounts.
	 */
	final List accounts = new ArrayList();//存放用户帐号列表
	
	/**
	 * The popup, its adapter and its list view are created together the first time
	 * showAccountListPopup runs, and are reused afterwards.
	 */
	PopupWindow accountPopup = null;
	LoginAccountAdapter accountAdapter = null;
	ListView accountList = null;
	
	private TextView registerText = null;//注册
	private TextView retrieveText = null;//找回密码
	
	TextView loginFailText = null;
	
	ViewPager adPager = null;
	private LoginPagerAdapter adPagerAdapter = null;
	private List adViews = null;
	
	LoadingDialogHelper loadingDialog = null;
	AlertDialogHelper networkDialog = null;
	
	private Button platformButton = null; //平台地址按钮

	private CheckBox autoLoginBox;
	
	String loginResult = null;
	/**
	 * release and onDestroy cancel this timer and set it to null, so whichever runs second skips
	 * the cancel.
	 */
	private Timer adTimer = new Timer();
	String lastUser;
	
	//切换广告页的文字和指示点
	static void showAdPage(LoginActivity activity, int index) {
		// Indexes 0 to 2 pick the matching caption and dot image; any other index leaves both
		// unchanged.
		switch (index) {
		case 0:
			activity.adText.setText(activity.getString(R.string.login_ad_1));
			activity.adDot.setImageResource(R.drawable.login_ad_1);
			break;
		case 1:
			activity.adText.setText(activity.getString(R.string.login_ad_2));
			activity.adDot.setImageResource(R.drawable.login_ad_2);
			break;
		case 2:
			activity.adText.setText(activity.getString(R.string.login_ad_3));
			activity.adDot.setImageResource(R.drawable.login_ad_3);
			break;
		default:
			break;
		}
	}
	
	final void removeAccount(String username) {
		// Only the first account whose name matches is removed. If no name matches, the list is
		// unchanged but is still written back to the preferences.
		for (int i = 0; i < accounts.size(); ++i) {
			if (((Account)accounts.get(i)).userName.equals(username)) {
				accounts.remove(i);
				break;
			}
		}
		saveAccounts();
	}

	final void saveAccount(String username, String password) {
		boolean accountExist = false;
		Account a = null;
		
		// A name match only updates the stored password here; the entry's position is handled
		// below.
		for (int i = 0; i < accounts.size(); ++i) {
			a = (Account)accounts.get(i);
			if (a.userName.equals(username)) {
				a.password = password;
				accountExist = true;
				break;
			}
		}
		
		// A new name goes to the front, and the last entry is dropped once there are more than
		// three. For [A,B,C], saving D gives [D,A,B,C] and then [D,A,B].
		if (!accountExist) {//列表里不存在
			a = new Account(LoginActivity.this, username, password);
			accounts.add(0, a);
			if (accounts.size() > 3) {
				accounts.remove(accounts.size() - 1);
			}
		}else{//列表里存在
			removeAccount(a.userName);
			accounts.add(0, a);
		}
		saveAccounts();
		
	}
	
	//根据平台返回值显示登录结果
	static void showLoginResult(LoginActivity activity, String result) {
		// 99 is the fallback: a null or non-numeric result keeps it and shows the loginfail_99
		// text. For example, "7" shows loginfail_7, "12" falls to the generic login_fail text, and
		// "abc" stays 99.
		int code = 99;
		try {
			code = Integer.parseInt(result);
		} catch (Exception e) {}
		Log.e("see1000平台返回值：", String.valueOf(code));
		switch (code) {
		case 0:
			Log.d("see1000", "login success");
			break;
		case 2:
			activity.loginFailText.setText(R.string.loginfail_2);
			break;
		case 3:
			activity.loginFailText.setText(R.string.loginfail_3);
			break;
		case 4:
			activity.loginFailText.setText(R.string.loginfail_4);
			break;
		case 5:
			activity.loginFailText.setText(R.string.loginfail_5);
			break;
		case 6:
			activity.loginFailText.setText(R.string.loginfail_6);
			break;
		case 7:
			activity.loginFailText.setText(R.string.loginfail_7);
			break;
		case 8:
			activity.loginFailText.setText(R.string.loginfail_8);
			break;
		case 9:
			activity.loginFailText.setText(R.string.loginfail_9);
			break;
		case 13:
			activity.loginFailText.setText(R.string.loginfail_13);
			break;
		case 99:
			activity.loginFailText.setText(R.string.loginfail_99);
			break;
		default:
			activity.loginFailText.setText(R.string.login_fail);
			break;
		}
		// The fail text is made visible and the loading dialog hidden for every code.
		activity.loginFailText.setVisibility(View.VISIBLE);
		activity.loadingDialog.hide();
	}
	
	//询问是否设置网络
	static void showNetworkDialog(LoginActivity activity) {
		activity.networkDialog.showAlertDialog(activity.getText(R.string.if_set_network).toString(),
				activity.getText(R.string.set).toString(), activity.getText(R.string.no).toString());
		// The left ("set") button gets LoginWirelessSettingsListener and the right ("no") button
		// gets LoginExitListener.
		activity.networkDialog.setLeftClickListener(new LoginWirelessSettingsListener(activity));
		activity.networkDialog.setRightClickListener(new LoginExitListener(activity));
	}
	
	//显示或隐藏帐号下拉列表
	static void showAccountListPopup(LoginActivity activity) {
		// The popup is built only on first use. Its width is the user field's width at that
		// moment, and its height wraps the content.
		if (activity.accountPopup == null) {
			View view = activity.getLayoutInflater().inflate(R.layout.popup, null);
			activity.accountAdapter = new LoginAccountAdapter(activity, activity);
			activity.accountPopup = new PopupWindow(view, activity.userEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable is set because PopupWindow on older Android versions needs one
			// for outside touches and the back key to dismiss it.
			activity.accountPopup.setBackgroundDrawable(new BitmapDrawable());
			activity.accountPopup.setOutsideTouchable(true);
			activity.accountPopup.setFocusable(true);
			activity.accountPopup.setTouchable(true);
			activity.accountPopup.update();
			activity.accountPopup.setOnDismissListener(new LoginPopupDismissListener(activity));
			activity.accountList = (ListView) view.findViewById(R.id.popup_list);
			activity.accountList.setAdapter(activity.accountAdapter);
		}
		// Each call toggles the popup. When it opens, the arrow icon switches to its "up" image;
		// closing goes through the dismiss listener set when the popup was built.
		if (activity.accountPopup.isShowing()) {
			activity.accountPopup.dismiss();
		} else {
			activity.accountPopup.showAsDropDown(activity.userEdit);
			activity.popupButton.setImageResource(R.drawable.login_more_up);
		}
	}
	
	//在底部弹出菜单对话框
	static void showBottomMenu(LoginActivity activity) {
		PlatformAddressDialog dialog = new PlatformAddressDialog(activity);
		// The window is adjusted after show(): it is pinned to the bottom of the screen and the
		// content behind it is blurred.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	}
	
	//保存登录信息
	static void saveLoginInfo(LoginActivity activity) {
		// This writes into the same user1/pwd1 slots that saveAccounts uses for the first account;
		// the password only when "remember" is ticked, as saveAccount stored it at 101.
		SharedPreferences.Editor editor = activity.getSharedPreferences("user_info", android.content.Context.MODE_PRIVATE).edit();
		// All values come from the session's loginServerInfo; isAppExit is reset to false on every
		// save.
		editor.putString("server_addr", SdkEngine.getInstance().getSession().loginServerInfo.ip);
		editor.putInt("server_port", SdkEngine.getInstance().getSession().loginServerInfo.port);
		editor.putString("user1", SdkEngine.getInstance().getSession().loginServerInfo.user);
		editor.putString("pwd1", activity.rememberBox.isChecked() ? SdkEngine.getInstance().getSession().loginServerInfo.password : "");
		editor.putString("model", SdkEngine.getInstance().getSession().loginServerInfo.model);
		editor.putString("version_release", SdkEngine.getInstance().getSession().loginServerInfo.version);
		editor.putBoolean("isAppExit", false);
		editor.commit();
	}
	
	@Override
	public final void setHandlers() {
		handlers.handler = new LoginHandler(this);
		progressUpdater.handler = new LoginMessageHandler(this);
	}
	
	public final String getVersionName() {
		String version = "";
		try {
			// Returns "" when the package lookup fails.
			version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public final void toggleDownloadService() {
		// The work runs as a ToggleDownloadServiceTask on the TrafficTaskExecutor instance, not
		// inline in this call.
		TrafficTaskExecutor.getInstance().execute(new ToggleDownloadServiceTask(this));
	}
	
	final void release() {
		// This stops the ad timer, then starts SDK teardown asynchronously, shuts down
		// TaskExecutor and releases DateTimePopup.
		if (this.adTimer != null) {
			this.adTimer.cancel();
			this.adTimer = null;
		}
		SdkEngine.getInstance().uninitSdkAsync();
		TaskExecutor.getInstance();
		TaskExecutor.shutdown();
		DateTimePopup.release();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed() finishes the screen first, and the shared services are released
		// after that.
		release();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		
		userEdit = (EditText) findViewById(R.id.user);
		pwdEdit = (EditText) findViewById(R.id.password);
		rememberBox = (CheckBox) findViewById(R.id.remember);
		loginButton = (HMImageButton) findViewById(R.id.login_button);

		popupButton = (ImageButton)findViewById(R.id.show_popup);
		
		adText = (TextView)findViewById(R.id.text_ad);
		adDot = (ImageView)findViewById(R.id.dot_ad);
		
		registerText = (TextView)findViewById(R.id.text_register);
		retrieveText = (TextView)findViewById(R.id.text_retireve);
		loginFailText = (TextView)findViewById(R.id.tv_login_fail);
		
		platformButton = (Button) findViewById(R.id.btn_platform_address);
		autoLoginBox = (CheckBox) findViewById(R.id.cb_autologin);

		SharedPreferences appInfoPref = getSharedPreferences("user_info", android.content.Context.MODE_PRIVATE);

		// The checkbox shows the stored "auto_login" setting; AutoLoginCheckListener reacts to
		// later changes.
		autoLoginBox.setChecked(appInfoPref.getBoolean("auto_login", false));
		autoLoginBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
		
		findViewById(R.id.btn_lan).setOnClickListener(new LoginOpenLanListListener(this));
		loginButton.setButtonClickListener(new LoginButtonClickListener(this));
		popupButton.setOnClickListener(new AccountPopupClickListener(this));
		registerText.setOnClickListener(new OpenRegisterListener(this));	
		retrieveText.setOnClickListener(new OpenRetrievePwdListener(this));
		userEdit.addTextChangedListener(new LoginUserTextWatcher(this));
		platformButton.setOnClickListener(new PlatformAddressClickListener(this));
		
		loadingDialog = new LoadingDialogHelper(this, true);
		networkDialog = new AlertDialogHelper(this);
		
		//初始化并添加广告页面
		adText.setText(getString(R.string.login_ad_1));
		LayoutInflater inflater = LayoutInflater.from(this);
		View listItem1 = inflater.inflate(R.layout.login_ad_1, null);
		View listItem2 = inflater.inflate(R.layout.login_ad_2, null);
		View listItem3 = inflater.inflate(R.layout.login_ad_3, null);
		// The first ad picture is decoded only to read its height. The pager is then sized to full
		// width and exactly that height.
		final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_ad_pic_1);
		int height = bitmap.getHeight();
		adViews = new ArrayList();
		adViews.add(listItem1);
		adViews.add(listItem2);
		adViews.add(listItem3);
		adPagerAdapter = new LoginPagerAdapter(LoginActivity.this, adViews);
		adPager = (ViewPager) findViewById(R.id.login_ad);
		adPager.setAdapter(adPagerAdapter);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		adPager.setLayoutParams(layoutParams);
		adPager.setOnPageChangeListener(new LoginPageChangeListener(this));
		// Every 3 s, starting after 3 s, the task switches the ad page. release() and onDestroy
		// cancel the timer.
		adTimer.schedule(new LoginAutoSwitchTask(this), 3000L, 3000L);
		
		//加载用户列表到accounts
		SharedPreferences pref = getSharedPreferences("user_info", android.content.Context.MODE_PRIVATE);
		String user1 = pref.getString("user1", "");
		String pwd1 = pref.getString("pwd1", "");
		String user2 = pref.getString("user2", "");
		String pwd2 = pref.getString("pwd2", "");
		String user3 = pref.getString("user3", "");
		String pwd3 = pref.getString("pwd3", "");
		// The list is rebuilt from the slots in order, and slots with an empty user name are
		// skipped. With user1 empty and user2 "bob", the list becomes [bob].
		accounts.clear();
		if (!user1.equals("")) {
			accounts.add(new Account(LoginActivity.this, user1, pwd1));
		}
		if (!user2.equals("")) {
			accounts.add(new Account(LoginActivity.this, user2, pwd2));
		}
		if (!user3.equals("")) {
			accounts.add(new Account(LoginActivity.this, user3, pwd3));
		}
		
		//设置初始化输入框值
		if (accounts.size() > 0) {
			// The first stored account fills the inputs, with the cursor placed at the end of the
			// user name. "Remember" is ticked only when its trimmed stored password is not empty.
			String user = ((Account)accounts.get(0)).userName.trim();
			String pwd = ((Account)accounts.get(0)).password.trim();
			
			userEdit.setText(user);
			userEdit.setSelection(userEdit.getText().length());
			pwdEdit.setText(pwd);
			rememberBox.setChecked(pwd.length() > 0);
		}
		
		AppUtils.updateNetworkType(this);

		// The platform-address button is shown only when the session's appBusiness is 3; otherwise
		// the layout's visibility stays.
		if (SdkEngine.getInstance().getSession().appBusiness == 3) {
			platformButton.setVisibility(View.VISIBLE);
		}
		
		// Message 1003 is queued with no delay to the handler that setHandlers installed.
		progressUpdater.handler.sendEmptyMessageDelayed(1003, 0L);

		TrafficTaskExecutor.getInstance();
		TrafficMonitor.getInstance().start();
		

		// This reference is cleared again in onDestroy.
		DownloadService.hostActivity = this;
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			Toast.makeText(LoginActivity.this, R.string.if_no_network, Toast.LENGTH_SHORT).show();
		}
		// Auto-login runs last, after the fields and dialogs it uses have been set up.
		autoLogin();
	}
	
	//自动登录
	final void autoLogin(){
		SharedPreferences appInfoPref = getSharedPreferences("user_info", android.content.Context.MODE_PRIVATE);
		// Both conditions must hold. When LauchActivity opens this screen after a swipe, the extra
		// is false, so no connection starts whatever the stored setting is.
		if (getIntent().getBooleanExtra("autologin", false) && appInfoPref.getBoolean("auto_login", false)) {
			SdkEngine.getInstance().connectServerAsync();
			// The loading dialog covers the connection attempt; showLoginResult hides it.
			loadingDialog.show();
		}
	}

	/**
	 * Writes the list to three fixed prefs slots and blanks the unused ones.
	 */
	private void saveAccounts() {
		// The adapter is told first, so an open drop-down shows the changed list.
		if (this.accountAdapter != null) {
			this.accountAdapter.notifyDataSetChanged();
		}
		
		SharedPreferences appInfoPref = getSharedPreferences("user_info", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = appInfoPref.edit();
		
		//保存帐号列表到SharedPreferences
		switch (accounts.size()) {
		case 0://列表无用户
			editor.putString("user1", "");
			editor.putString("pwd1", "");
			break;
		case 1://列表一个用户
			editor.putString("user1", ((Account)accounts.get(0)).userName);
			editor.putString("pwd1", ((Account)accounts.get(0)).password);
			editor.putString("user2", "");
			editor.putString("pwd2", "");
			editor.putString("user3", "");
			editor.putString("pwd3", "");
			break;
		case 2://列表两个用户
			editor.putString("user1", ((Account)accounts.get(0)).userName);
			editor.putString("pwd1", ((Account)accounts.get(0)).password);
			editor.putString("user2", ((Account)accounts.get(1)).userName);
			editor.putString("pwd2", ((Account)accounts.get(1)).password);
			editor.putString("user3", "");
			editor.putString("pwd3", "");
			break;
		case 3://列表三个用户
			editor.putString("user1", ((Account)accounts.get(0)).userName);
			editor.putString("pwd1", ((Account)accounts.get(0)).password);
			editor.putString("user2", ((Account)accounts.get(1)).userName);
			editor.putString("pwd2", ((Account)accounts.get(1)).password);
			editor.putString("user3", ((Account)accounts.get(2)).userName);
			editor.putString("pwd3", ((Account)accounts.get(2)).password);
			break;
		default:
			break;
		}
		editor.commit();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// hostActivity is cleared before the dialogs are dismissed.
		DownloadService.hostActivity = null;
		// The ad timer runs until the screen goes, however it goes.
		if (this.adTimer != null) {
			this.adTimer.cancel();
			this.adTimer = null;
		}
		// Open dialogs are dismissed before the screen goes, so they do not stay on screen after
		// it closes.
		if (DownloadService.dialog != null && DownloadService.dialog.isShowing()) {
			DownloadService.dialog.dismiss();
		}
		if(this.networkDialog.isShowing()){
			this.networkDialog.dismiss();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("LoginActivity", "onResume");
		
	}
	
}
