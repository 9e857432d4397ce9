/*
 * Plays one recording, either local or remote as the session's playback info says, with a control
 * button, a seek bar and elapsed and total time labels. SdkEngine's async calls start and stop
 * playback. Progress tasks are posted with the lock token on a handler bound to a separate
 * HandlerThread, so removeCallbacks can cancel all of them at once. For remote files a finished
 * seek stops playback and starts it again at the chosen second, while local files cannot be
 * seeked.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.client.ToastHelper;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.utility.HMActivity;

import java.text.DecimalFormat;

public class PlaybackDisplay extends HMActivity implements SeekBar.OnSeekBarChangeListener {
	Button controlButton = null;
	PlayerSeekBar seekBar = null;
	TextView displayTimeText = null;
	TextView totalTimeText = null;
	int startOffset = 0;
	int totalLength = 0;
	long positionMillis = 0;
	HandlerThread handlerThread;
	Handler handler;
	LoadingDialogHelper playerHelper;
	final ToastHelper toaster = new ToastHelper();
	private String recordPath = null;
	int progressSeconds = 0;
	private final ProgressUpdateRunnable updateTask = new ProgressUpdateRunnable(this);
	
	/**
	 * Formats milliseconds as MM:SS, or as HH:MM:SS from one hour up, and clamps negative values
	 * to 0. For example, 3725000 ms is 3725 s, which gives "01:", then the remaining 125 s give
	 * "01:02:05". 125000 ms gives "02:05".
	 */
	public static String formatTime(long millis) {
		StringBuilder text = new StringBuilder();
		millis = millis < 0 ? 0 : millis;
		DecimalFormat nf = new DecimalFormat("00");
		long tmp = millis / 1000;
		if (tmp >= 3600) {
			text.append(nf.format(tmp / 3600)).append(":");
			tmp = tmp % 3600;
			text.append(nf.format(tmp / 60)).append(":");
			text.append(nf.format(tmp % 60));
		} else {
			text.append(nf.format(tmp / 60)).append(":");
			text.append(nf.format(tmp % 60));
		}
		return text.toString();
	}
	
	private void startRemotePlayback() {
		HMDefines.RemotePlaybackParm playbackParm = new HMDefines.RemotePlaybackParm();
		playbackParm.fileName = recordPath;
		playbackParm.key = "";
		playbackParm.channel = getIntent().getIntExtra("channelnodeId", 0);
		playbackParm.playbackMode = 1;
		// This is 0 on the first start. After a seek it holds the seek bar's second, so playback
		// resumes there.
		playbackParm.playbackTime = progressSeconds;
		HMDefines.RemotePlaybackRes playbackRes = new HMDefines.RemotePlaybackRes();
		SdkEngine.getInstance().startRemotePlaybackAsync(playbackParm, playbackRes);
	} 
	
	private void removeCallbacks() {
		// Removes every callback and message posted with lock as its token, which covers all tasks
		// from postProgressUpdate.
		handler.removeCallbacksAndMessages(lock);
	}
	
	private static void stopPlayback() {
		// Uses the same isLocal flag that onCreate used to choose the start call, so the matching
		// stop call is sent.
		if(SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal){
			SdkEngine.getInstance().stopLocalPlaybackAsync();
		}else{
			SdkEngine.getInstance().stopRemotePlaybackAsync();
		}
	}
	
	@Override
	public void setHandlers() {
		handlers.handler = new PlaybackStateHandler(this);
		progressUpdater.handler = new ProgressHandler(this);
	}
	
	Object lock = new Object();
	final void postProgressUpdate() {
		// The lock token ties this task to removeCallbacks. The task runs on the worker thread 500
		// ms of uptime later.
		handler.postAtTime(updateTask, lock, SystemClock.uptimeMillis() + 500);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_play);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		controlButton = (Button) findViewById(R.id.record_control);
		seekBar = (PlayerSeekBar) findViewById(R.id.record_seekbar);
		displayTimeText = (TextView) findViewById(R.id.display_time);
		totalTimeText = (TextView) findViewById(R.id.total_time);
		displayTimeText.setText("00:00");
		controlButton.setTag(Integer.valueOf(1));
		playerHelper = new LoadingDialogHelper(this, false);
		handlerThread = new PlaybackHandlerThread(this, "");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		controlButton.setOnClickListener(new PlaybackControlClickListener(this));
		seekBar.setOnSeekBarChangeListener(this);
		Intent intent = getIntent();
		recordPath = intent.getStringExtra("RecordPath");
		// Local playback gets a seek bar that is not clickable, because seeking only applies to
		// remote files.
		if (SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal){
			HMDefines.LocalPlaybackRes playbackRes = new HMDefines.LocalPlaybackRes();
			SdkEngine.getInstance().startLocalPlaybackAsync(recordPath, playbackRes);
			seekBar.setClickable(false);
		} else {
			seekBar.setClickable(true);
			startRemotePlayback();
		}
		playerHelper.show();
	}

	@Override
	protected void onDestroy() {
		playerHelper.hide();
		seekBar.setProgress(0);
		displayTimeText.setText(formatTime(0));
		// Queued progress tasks are cancelled before playback stops, so none is left on the worker
		// queue.
		removeCallbacks();
		stopPlayback();
		handler.post(new StopPlaybackHandlerTask(this));
		super.onDestroy();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
        if(! SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal) {
            removeCallbacks();
            progressSeconds = seekBar.getProgress();
            // The seek bar's progress is in seconds, so 90 becomes 90000 ms.
            positionMillis = progressSeconds * 1000;
            progressUpdater.handler.sendEmptyMessage(165);
            stopPlayback();
            startRemotePlayback();
            playerHelper.show();
        }
	}
}
