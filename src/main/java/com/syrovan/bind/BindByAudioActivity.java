/*
 * Runs the SDK's bind-by-audio with the Wi-Fi name passed in, then binds the cameras that a LAN
 * search finds. AudioHandler, both timers, LanDeviceListener and the click listeners read and
 * write its package-private fields directly. bindState decides what the back key and the restart
 * button do. Nothing starts until the prompt sound has loaded and enabled the button. A press then
 * starts audio sending, the search and the timers, and the other classes move the screen to
 * success or failure.
 */
package com.syrovan.bind;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.home.MainActivity;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.NetworkInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class BindByAudioActivity extends HMActivity {
	RelativeLayout sendaudio = null;//音频发送过程中的布局
	LinearLayout bindsuccess = null; //绑定摄像机成功的布局
	LinearLayout linear = null;//音频发送过程中失败和成功的布局
	LinearLayout binderror = null;//添加设备失败的布局
	Button restartButton = null;//再次发送音频按钮
	Button zxing = null;//通过二维码添加摄像机按钮
	AlertDialogHelper dialog = null;//弹出窗口
	TextView introduction1 = null;//绑定摄像机引导布局
	TextView introduction2 = null;
	TextView introduction3 = null;
	/**
	 * True while startBindByAudio is active. Each path that calls stopBindByAudio checks and
	 * clears it, so the stop happens once.
	 */
	boolean bindbyaudio=false;
	String wifiname="";
	/**
	 * Position in foundDevices of the device being bound. AudioHandler advances it after a failed
	 * bind, and a retry after failure resets it to 0.
	 */
	int index=0;
	//标记摄像机绑定、获取了状态
	Boolean isBinding = false;
	NetworkInfoProvider networkInfoProvider = null;
	/**
	 * 0 before sending, 2 while sending or binding, 3 after a success, 4 once BindTimer has run
	 * out.
	 */
	int bindState = 0;
    HMDefines.LanSearchInfo currentDevice = new HMDefines.LanSearchInfo();
	/**
	 * Serials already seen in this search, used to ignore repeats. It is kept parallel to
	 * foundDevices.
	 */
	final List<String> foundSns = new ArrayList<String>();//记录搜索到的设备
	CountDownTimer retryTimer = null;//发送音频的倒计时
	CountDownTimer bindTimer = null;//绑定摄像机的倒计时
    private AudioManager audioManager = null;
    SoundPool soundpool = null;
    public List<HMDefines.LanSearchInfo> foundDevices = new ArrayList<HMDefines.LanSearchInfo>();
	@Override
	public void setHandlers() {
		handlers.handler = new AudioHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_audio);

		sendaudio = (RelativeLayout)findViewById(R.id.ll_send_audio);
		bindsuccess = (LinearLayout)findViewById(R.id.ll_bind_success);
		linear = (LinearLayout)findViewById(R.id.ll_bottom_button);
		binderror = (LinearLayout)findViewById(R.id.ll_bind_fail);
		restartButton = (Button)findViewById(R.id.bind_audio_restart);
		zxing = (Button)findViewById(R.id.bind_by_zixing);
		introduction1 = (TextView)findViewById(R.id.introduction1);
		introduction2 = (TextView)findViewById(R.id.introduction2);
		introduction3 = (TextView)findViewById(R.id.introduction3);
		zxing.setVisibility(View.GONE);
		Intent intent=getIntent();
		wifiname = intent.getStringExtra("wifiInfo");
		restartButton.setEnabled(false);
		dialog = new AlertDialogHelper(BindByAudioActivity.this);
		networkInfoProvider=new NetworkInfoProvider(this);
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Sets music volume to 80% of the maximum in integer math. A maximum of 15 gives 15*8/10 =
        // 12.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * 8 / 10, 0);
        soundpool =new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        int audioid=soundpool.load(this,R.raw.send_audio,1);
        // The listener plays the clip once it has loaded, and only then enables the button
        // disabled above.
        soundpool.setOnLoadCompleteListener(new SoundLoadListener(this,audioid));
        retryTimer=new RetryTimer(this);
        bindTimer=new BindTimer(this);
		restartButton.setOnClickListener(new RestartClickListener(this));
		zxing.setOnClickListener(new ZxingClickListener(this));
	}
	
	/**
	 * The left button finishes the screen; the right one only closes the dialog.
	 */
	private void showCancelDialog(){
		dialog.showAlertDialog("正在进行摄像机添加，退出\r\n将不会完成摄像机添加操作", "确定", "取消");
		dialog.setLeftClickListener(new FinishClickListener(this));
		dialog.setRightClickListener(new CancelClickListener(this));
	}
	
	/**
	 * Flags the device list as changed so the main screen reflects the new camera.
	 */
	final void returnToMain(){
		SdkEngine.getInstance().getSession().deviceListChanged = true;
		Intent intent = new Intent();
		intent.setClass(BindByAudioActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Releases what a bind may have left running: the dialog, timers, sound pool, audio
		// sending and LAN search.
		if (dialog != null) {
            dialog.dismiss();
        }
		retryTimer.cancel();
		bindTimer.cancel();
		soundpool.release();
		if(bindbyaudio){
			SdkEngine.getInstance().getJni().stopBindByAudio();
			bindbyaudio=false;
		}
		if (SdkEngine.getInstance().getSession().lanSearchHandle != 0) {
			SdkEngine.getInstance().closeLanSearchAsync();
		}
		retryTimer.cancel();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// States 2 and 4 only open the confirmation and return true to consume the key. States
			// 0 and 3 act and still pass the key to super, and any other state goes straight to
			// super.
			switch(bindState){
				case 0:
					soundpool.release();
					finish();
					break;
				case 2:
					showCancelDialog();
					return true;
				case 3:
					returnToMain();
					break;
				case 4:
					showCancelDialog();
					return true;
			}			
        }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause ends the flow whenever the screen is left, and onDestroy then stops
		// audio, search and timers.
		finish();
	}
}
