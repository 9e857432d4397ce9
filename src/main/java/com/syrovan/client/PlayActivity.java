/*
 * Opens and drives a live view of one channel. onCreate reads the intent, then starts a thread
 * that either logs in to a LAN device or opens a platform node, and the SDK results arrive at the
 * handlers built in setHandlers. The static helpers are what those handlers and listeners call:
 * they check channel rights against the session's DeviceState, turn taps into PTZ moves, prepare
 * the open-video parameters, start audio or talk, and update buttons. State is shared through
 * package fields and the session-wide DeviceState, so requestDeviceInfo has to store
 * openVideoParam before startTalk reads it. A one-second timer runs from onCreate until onDestroy
 * cancels it.
 */
package com.syrovan.client;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.control.AppUtils;
import com.syrovan.control.DeviceState;
import com.syrovan.control.SdkEngine;
import com.syrovan.playback.PlaybackFileList;
import com.syrovan.custom.HMPlayView;
import com.syrovan.custom.HMProgressBar;
import com.syrovan.custom.HMVideoControl;
import com.syrovan.home.LanListActivity;
import com.syrovan.home.PatrolFragment;
import com.syrovan.utility.HMActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;

/**
 * Live view of one channel: a platform node (extras nodeId, channelnodeId, channel, video_stream)
 * or a LAN device (extras isLan, index into LanListActivity.lanDevices). Opening runs close
 * device, device login, device info (112), channel capacity (113), open video (114) and arming
 * state (132); PlayMessageHandler drives the steps.
 */
public class PlayActivity extends HMActivity {
	/**
	 * Static, so the path of the last capture outlives this screen and can still be read after it
	 * closes.
	 */
	public static String capturePath = null;//最近一次抓拍的文件
	static String currentFilePath = null;//当前录像文件
	static String currentDeviceName = null;

	/**
	 * checkActionAllowed uses this for every action it does not map to a capacity flag: record,
	 * capture, arm and any other code.
	 */
	boolean loggedIn = false;
	boolean videoStarted = false;
	boolean switchingVideo = false;
	boolean switchingQuality = false;
	boolean audioOn = false;
	boolean talkOn = false;
	boolean resumeAudio = false;
	boolean recording = false;
	boolean capturing = false;
	boolean patrolCapture = false;
	boolean controlsVisible = false;
	boolean controlsLocked = false;
	boolean osdShown = false;
	boolean isLanMode = false;
	int pendingAudioAction = 0;
	int videoQuality = 1;//1 主码流, 2 子码流
	int deviceNodeId = 0;//设备节点
	int channelIndex = 0;//设备上的通道号
	int ptzSpeed = 5;
	int lanIndex = 0;
	int shopId = 0;
	/**
	 * Counts calls of countDownControls while the controls are visible, and goes back to 0 when
	 * they are hidden or auto-hidden.
	 */
	private int idleSeconds = 0;
	String checkedPatrolIds = "";
	String lanDeviceName = null;
	HMDefines.OSDInfo osdInfo = null;
	final DisplayMetrics displayMetrics = new DisplayMetrics();
	final ToastHelper toaster = new ToastHelper();
	PatrolListAdapter patrolAdapter = null;
	/**
	 * Created with the activity and cancelled in onDestroy; a cancelled Timer accepts no new
	 * tasks, so each activity instance needs its own.
	 */
	private Timer timer = new Timer();

	private HMPlayView playView = null;
	HMProgressBar progressBar = null;
	TextView progressText = null;
	TextView recordTimeText = null;
	TextView osdText = null;
	private View controlBar = null;
	SlidingDrawer controlPanel = null;
	HMVideoControl audioButton = null;
	private HMVideoControl talkButton = null;
	private HMVideoControl recordButton = null;
	HMVideoControl qualityButton = null;
	HMVideoControl armButton = null;
	View patrolButton = null;
	View patrolPanel = null;
	View loadingView = null;
	TextView loadingText = null;

	//动作是否可用: 2 对讲, 3 声音, 4 录像, 5 抓拍, 6 布防, 7 云台; 不可用时提示无权限
	static boolean checkActionAllowed(PlayActivity activity, int action) {
		// The array lives in the session-wide DeviceState; when it is null or channelIndex is past
		// its end, capacity stays null and talk, audio and PTZ are refused.
		HMDefines.ChannelCapacity[] capacities = SdkEngine.getInstance().getSession().getDeviceState().channelCapacities;
		HMDefines.ChannelCapacity capacity = null;
		if (capacities != null && activity.channelIndex < capacities.length) {
			capacity = capacities[activity.channelIndex];
		}
		boolean allowed;
		switch (action) {
		case 2:
			allowed = capacity != null && capacity.talkSupport != 0;
			break;
		case 3:
			allowed = capacity != null && capacity.audioSupport != 0;
			break;
		case 7:
			allowed = capacity != null && capacity.ptzSupport != 0;
			break;
		// Record (4), capture (5), arm (6) and any unknown code need only a logged-in device.
		default:
			allowed = activity.loggedIn;
			break;
		}
		if (!allowed) {
			// A refusal is reported here through message 1021 on the UI handler, so callers only
			// have to return on false.
			activity.progressUpdater.handler.sendEmptyMessage(1021);
		}
		return allowed;
	}

	//点击区域: 1 上, 2 左, 3 下, 4 右, 5 中间
	static int getTapRegion(PlayActivity activity, int x, int y) {
		// Uses integer quarters of the view and tests rows before columns, so the corners count as
		// top or bottom. Example on an 800x400 view: y=50 gives 1, y=350 gives 3, y=200 with x=100
		// gives 2, with x=700 gives 4, with x=400 gives 5.
		int width = activity.playView.getWidth();
		int height = activity.playView.getHeight();
		if (y < height / 4) {
			return 1;
		}
		if (y > height * 3 / 4) {
			return 3;
		}
		if (x < width / 4) {
			return 2;
		}
		if (x > width * 3 / 4) {
			return 4;
		}
		return 5;
	}

	//云台向点击方向转动, 随后停止
	static void handleTapRegion(PlayActivity activity, int region) {
		if (checkActionAllowed(activity, 7)) {
			// The speed is read again from the settings on each tap, so a change made elsewhere
			// applies without reopening the screen.
			activity.ptzSpeed = AppUtils.getPtzSpeed(activity);
			SdkEngine.getInstance().ptzControl(activity.channelIndex, region, activity.ptzSpeed);
			// The stop task is posted 500 ms later on the UI handler, so each tap moves the head
			// for about that long.
			activity.progressUpdater.handler.postDelayed(new PtzStopTask(activity), 500L);
		}
	}

	static void playChannel(PlayActivity activity, int nodeId) {
		new PlayOpenThread(activity, nodeId).start();
	}

	static void playNextLanDevice(PlayActivity activity) {
		new PlayStartThread(activity).start();
	}

	static void startAudio(PlayActivity activity) {
		HMDefines.OpenAudioParam param = new HMDefines.OpenAudioParam();
		param.channel = activity.channelIndex;
		SdkEngine.getInstance().openAudioAsync(param, new HMDefines.OpenAudioRes());
	}

	static void startTalk() {
		DeviceState device = SdkEngine.getInstance().getSession().getDeviceState();
		HMDefines.OpenTalkParam param = new HMDefines.OpenTalkParam();
		// The channel comes from the openVideoParam stored by requestDeviceInfo, not from
		// channelIndex, and the audio format from that channel's capacity, so both the device-info
		// step and the capacity array must already be in place.
		param.channel = device.openVideoParam.channel;
		HMDefines.ChannelCapacity capacity = device.channelCapacities[param.channel];
		param.audioEncode = capacity.audioCodeType;
		param.audioChannel = capacity.audioChannel;
		param.sample = capacity.audioSample;
		SdkEngine.getInstance().openTalkAsync(param);
	}

	//局域网登录(109)也要在关闭设备时注销
	static void markDeviceLoggedIn() {
		// The flag is shared; LogoutTask clears it after each logout, whether the logout succeeds
		// or fails.
		SdkEngine.getInstance().getSession().getDeviceState().isLoggedInWithId = true;
	}

	//登录设备后: 准备打开视频的参数, 获取设备信息
	static void requestDeviceInfo(PlayActivity activity) {
		HMDefines.OpenVideoParam param = new HMDefines.OpenVideoParam();
		param.channel = activity.channelIndex;
		param.codeStream = activity.videoQuality;
		param.videoType = 1;
		DeviceState device = SdkEngine.getInstance().getSession().getDeviceState();
		// Kept on the shared DeviceState, where startTalk later reads its channel; the result
		// object is replaced for the new open.
		device.openVideoParam = param;
		device.openVideoResult = new HMDefines.OpenVideoRes();
		if (!activity.isLanMode) {
			// Only platform mode maps the device node to a shop id; in LAN mode shopId keeps its
			// previous value.
			activity.shopId = SdkEngine.getInstance().getDeviceId(activity.deviceNodeId);
		}
		SdkEngine.getInstance().getDeviceInfoAsync();
	}

	static void startRecordTimeThread(PlayActivity activity) {
		new RecordTimeThread(activity).start();
	}

	//控制栏显示 5 秒后自动隐藏
	static void countDownControls(PlayActivity activity) {
		if (!activity.controlsVisible) {
			// While the controls are hidden the count stays at 0, so each showing gets the full
			// count.
			activity.idleSeconds = 0;
		} else if (++activity.idleSeconds >= 5) {
			activity.idleSeconds = 0;
			activity.progressUpdater.handler.sendEmptyMessage(311);
		}
	}

	static void logConnectMode(PlayActivity activity) {
		PlaybackFileList.logConnectMode(SdkEngine.getInstance().getSession().getDeviceState().loginHandle);
	}

	static void scanMediaFile(PlayActivity activity, String path) {
		MediaScannerConnection.scanFile(activity, new String[] { path }, null, new PlayMediaScanListener(activity));
	}

	static void showError(PlayActivity activity, int resId) {
		// Clearing switchingVideo lets a new stream switch start after the failure.
		activity.switchingVideo = false;
		activity.progressUpdater.handler.sendEmptyMessage(1025);
		activity.toaster.showToast(activity, resId);
	}

	static void setTalkState(PlayActivity activity, boolean talking) {
		activity.talkButton.setOn(!talking);
	}

	static void setRecordState(PlayActivity activity, boolean recording) {
		activity.recordButton.setOn(!recording);
		activity.recordTimeText.setVisibility(recording ? View.VISIBLE : View.GONE);
	}

	//读取抓拍图片, 用于上传巡店记录
	static byte[] encodeCapture(String path) {
		// Copies the whole file in 4 KB reads; if opening or reading fails it returns whatever was
		// copied so far, possibly an empty array.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			FileInputStream in = new FileInputStream(path);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	//登录当前局域网设备
	final void openVideo() {
		// lanIndex must be a valid index into LanListActivity.lanDevices; onCreate takes it from
		// the intent.
		HMDefines.LanSearchInfo device = (HMDefines.LanSearchInfo) LanListActivity.lanDevices.get(lanIndex);
		lanDeviceName = device.name;
		channelIndex = device.channelCount;//LanDeviceAdder 在 channelCount 中存放通道序号
		// Logs in with the user name "admin" and the key the search found; the result comes back
		// asynchronously through the handlers.
		SdkEngine.getInstance().loginAsync(device.ip, (short) device.port, device.sn, "admin", device.loginKey);
	}

	final void setControlsVisible(boolean visible) {
		controlsVisible = visible;
		// The bar and the panel always change together, and controlsVisible, which
		// countDownControls reads, follows both.
		controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		controlPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	final void toggleControls() {
		setControlsVisible(!controlsVisible);
	}

	@Override
	public void setHandlers() {
		// HMActivity.onCreate calls this before it registers the callback, so both holders are
		// filled when the dispatcher first gets them; progressUpdater.handler is null until then.
		handlers.handler = new PlayMessageHandler(this);
		handlers.secondaryHandler = new CaptureMessageHandler(this);
		progressUpdater.handler = new PlayUiHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first: it calls setHandlers, and the listeners and helpers set up below depend
		// on progressUpdater.handler.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_activity);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		playView = (HMPlayView) findViewById(R.id.play_view);
		progressBar = (HMProgressBar) findViewById(R.id.progress_bar);
		progressText = (TextView) findViewById(R.id.progress_text);
		recordTimeText = (TextView) findViewById(R.id.record_time);
		osdText = (TextView) findViewById(R.id.osd_text);
		controlBar = findViewById(R.id.control_bar);
		controlPanel = (SlidingDrawer) findViewById(R.id.control_panel);
		audioButton = (HMVideoControl) findViewById(R.id.btn_audio);
		talkButton = (HMVideoControl) findViewById(R.id.btn_talk);
		recordButton = (HMVideoControl) findViewById(R.id.btn_record);
		qualityButton = (HMVideoControl) findViewById(R.id.btn_quality);
		armButton = (HMVideoControl) findViewById(R.id.btn_arm);
		patrolButton = findViewById(R.id.btn_patrol);
		// As on the main screen, patrol shows only for an account with the store-patrol right.
		if (!PatrolFragment.hasPatrolPower) {
			patrolButton.setVisibility(View.GONE);
		}
		patrolPanel = findViewById(R.id.patrol_panel);
		loadingView = findViewById(R.id.loading_view);
		loadingText = (TextView) findViewById(R.id.loading_text);

		playView.setGestureListener(new PlayGestureListener(this));
		audioButton.setButtonClickListener(new AudioClickListener(this));
		talkButton.setButtonLongClickListener(new PlayLongClickListener(this));
		talkButton.setButtonTouchListener(new PlayTouchListener(this));
		recordButton.setButtonClickListener(new LocalRecordClickListener(this));
		((HMVideoControl) findViewById(R.id.btn_capture)).setButtonClickListener(new PlayCaptureClickListener(this));
		qualityButton.setButtonClickListener(new PlayStreamSwitchListener(this));
		armButton.setButtonClickListener(new ArmToggleClickListener(this));
		((HMVideoControl) findViewById(R.id.btn_zoom_in)).setButtonClickListener(new ZoomInClickListener(this));
		((HMVideoControl) findViewById(R.id.btn_zoom_out)).setButtonClickListener(new ZoomOutClickListener(this));
		((HMVideoControl) findViewById(R.id.btn_more)).setButtonClickListener(new ControlClickListener(this));
		patrolButton.setOnClickListener(new ShowPanelClickListener(this));
		findViewById(R.id.tv_cancel).setOnClickListener(new PlayPatrolCancelListener(this));
		findViewById(R.id.tv_confirm).setOnClickListener(new PlayPatrolConfirmListener(this));
		patrolAdapter = new PatrolListAdapter(this);
		ListView patrolList = (ListView) findViewById(R.id.lv_patrol);
		patrolList.setAdapter(patrolAdapter);
		patrolList.setOnItemClickListener(patrolAdapter);

		ptzSpeed = AppUtils.getPtzSpeed(this);
		// First tick after one second, then one every second until onDestroy cancels the timer.
		timer.schedule(new PlayTimerTask(this), 1000L, 1000L);

		Intent intent = getIntent();
		isLanMode = intent.getBooleanExtra("isLan", false);
		if (isLanMode) {
			lanIndex = intent.getIntExtra("index", 0);
			playNextLanDevice(this);
		} else {
			//nodeId 为设备节点, channelnodeId 为通道号, channel 为通道节点(设备本身时为 0)
			int nodeId = intent.getIntExtra("nodeId", 0);
			videoQuality = intent.getIntExtra("video_stream", 1);
			deviceNodeId = nodeId;
			channelIndex = intent.getIntExtra("channelnodeId", 0);
			// The list is rebuilt before seekChannel so the seek works on a freshly built list.
			SdkEngine.getInstance().getSession().channelNavigator.rebuildChannelList();
			SdkEngine.getInstance().getSession().channelNavigator.seekChannel(intent.getIntExtra("channel", 0), nodeId);
			playChannel(this, nodeId);
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so no tick runs against a closing screen; the device is
		// closed asynchronously and may finish after the activity is gone.
		timer.cancel();
		recording = false;
		SdkEngine.getInstance().closeDeviceAsync();
		super.onDestroy();
	}
}
