/*
 * Startup screen: onCreate binds the logo, dot and pager views, reads the installed version code
 * and starts SDK initialization asynchronously. The handlers installed in setHandlers deal with
 * the messages that follow. Leaving goes through goToLogin, which records in the "user_info"
 * preferences that the first run is over, together with the version code. It then opens
 * LoginActivity with an autologin flag and finishes this screen. onTouch calls goToLogin with
 * false when a leftward swipe happens on the last pager page.
 */
package com.syrovan.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;
import com.syrovan.utility.HMActivity;

import java.util.List;

public class LauchActivity extends HMActivity implements View.OnTouchListener {
	
	private ImageView logoView = null;//title图片
	private ImageView dotView = null;
	private ViewPager adPager = null;//广告栏滚动视图
	
	private ViewListPagerAdapter adAdapter = null;//广告页面的适配器
	private List adList = null;//广告页面list
	
	
	/**
	 * This is the x position of the last ACTION_DOWN; the swipe distance is measured from it.
	 */
	private int touchStartX = 0;/*手指向左滑动的初始触摸点*/
	private int currentPage = 0; /*当前页面*/
	/**
	 * This stays 0 if the package lookup in onCreate fails, and 0 is then what goToLogin stores.
	 */
	private int versionCode = 0; /*版本号*/

	final void goToLogin(boolean isChecked) {
		// commit() writes synchronously, so the first-run flag and version are stored before the
		// login screen starts.
		SharedPreferences.Editor appInfoEditor = getSharedPreferences("user_info", android.content.Context.MODE_PRIVATE).edit();
		appInfoEditor.putBoolean("isFirstIn", false);
		appInfoEditor.putInt("versionCode", versionCode);
		appInfoEditor.commit();
		
		//intent to login view
		Intent intent = new Intent();
		intent.setClass(LauchActivity.this, LoginActivity.class);
		// LoginActivity.autoLogin only connects when this extra is true and the stored
		// "auto_login" setting is also true.
		intent.putExtra("autologin", isChecked);
		startActivity(intent);
		finish();
	}
	
	@Override
	public final void setHandlers() {
		// The two handlers receive the messages for this screen and its progress updates.
		handlers.handler = new LaunchMessageHandler(this);
		progressUpdater.handler = new LaunchSettingsHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lauch);
		
		logoView = (ImageView) findViewById(R.id.main_launch);
		dotView = (ImageView) findViewById(R.id.main_dot);
		adPager = (ViewPager) findViewById(R.id.main_ad);
		
		//获取版本号
		try {
			versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		//初始化
		SdkEngine.getInstance().initSdkAsync();
	}
	
	protected void onPause() {
		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = (int)event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// The move must be more than 60 px to the left of the touch-down point while the last
			// page is shown. Down at x=300 and a move to x=230 gives 70, which is more than 60 and
			// leads to login. A move to x=250 gives only 50, so nothing happens.
			if (((touchStartX - event.getX()) > 60) && (currentPage == (adList.size() - 1))) {
				goToLogin(false);
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the pager can still scroll.
		return false;
	}
	
}
