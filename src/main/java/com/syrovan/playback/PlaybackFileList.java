/*
 * Lists recordings for playback. For remote playback, loadRecords reads the node, time range,
 * record type and channel from the intent, fills findParam and posts LoadRecordsTask to a worker
 * HandlerThread while a loading dialog shows. For local playback it lists the file names in the
 * local record folder. mainHandler lets work from the worker thread post onto the main looper, and
 * on destroy LogoutTask and then StopFileListHandlerTask are queued on the worker.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.client.ToastHelper;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaybackFileList extends HMActivity {
	private TextView titleText;
	private ListView fileListView;
	LoadingDialogHelper playerHelper;
	HandlerThread handlerThread;
	Handler handler;
	Handler mainHandler;
	int nodeId;
	HMDefines.RemoteFindFileParam findParam;
	private String startDateTime;
	private String endDateTime;
	int channelNodeId;

	final List<RecordItem> remoteFiles = new ArrayList<RecordItem>();
	final List<String> localFileNames =  new ArrayList<String>();
	final RecordComparator recordComparator = new RecordComparator(this);
	
	/**
	 * -1 means no login is held.
	 */
	int loginHandle = -1;
	/**
	 * Starts at -1, like loginHandle.
	 */
	int nvsLoginHandle = -1;
	private int recordType = 0;

	final ToastHelper toaster = new ToastHelper();
	/**
	 * Read once when the activity object is constructed, from the same key the
	 * DateTimePickerActivity checkbox shows.
	 */
	final boolean nvsEnabled = PrefsHelper.getBoolean("get_nvs_recode");

	public static void logConnectMode(int nodeId) {
		// Logs one of three fixed labels for connect modes 1, 2 and 3; any other mode logs
		// nothing.
		switch (SdkEngine.getInstance().getJni().getConnectMode(nodeId)) {
		case 1:
			Log.e("PlayActivity", "直连策略");
			break;
		case 2:
			Log.e("PlayActivity", "穿透策略");
			break;
		case 3:
			Log.e("PlayActivity", "中转策略");
			break;
		default:
			break;
		}
	}
	
	private void loadRecords() {
		// playerHelper is created here when needed. onCreate always calls loadRecords, so
		// onDestroy finds it set.
		if (playerHelper == null) {
			playerHelper = new LoadingDialogHelper(this, false);
		}
		if (!SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal) {
			playerHelper.show();
			playerHelper.setProgress(100, R.string.progress_search_record_file);
			Intent intent = getIntent();
			nodeId = intent.getIntExtra("nodeId", 0);
			startDateTime = intent.getStringExtra("StartDateTime");
			endDateTime = intent.getStringExtra("EndDateTime");
			recordType = intent.getIntExtra("type", 0);
			String filter = intent.getStringExtra("title");
			// The title changes only when the "title" extra equals "RemotePlayback".
			if (filter.equals("RemotePlayback")) {
				titleText.setText(R.string.remote_record);
			}
			findParam = new HMDefines.RemoteFindFileParam();
			findParam.startTime = startDateTime;
			findParam.stopTime = endDateTime;
			findParam.recordType = recordType;
			// findParam is filled completely before LoadRecordsTask is posted, since that task reads
			// it.
			findParam.searchMode = 1;
			channelNodeId = getIntent().getIntExtra("channelnodeId", 0);
			findParam.channel = channelNodeId;
			findParam.month = "12";
			handler.post(new LoadRecordsTask(this));
		} else {
			// The folder path is written into the shared session playback info before the folder
			// is listed.
			SdkEngine.getInstance().getSession().getPlaybackInfo().localRecordDir = AppUtils.buildMediaFilePath(4, "", this);
			File file = new File(SdkEngine.getInstance().getSession().getPlaybackInfo().localRecordDir);
			// listFiles returns null when the path is not a readable directory, and that case
			// takes the same branch as an empty folder.
			File[] fileNames = file.listFiles();
			if(fileNames != null && fileNames.length > 0) {
				for (int i = 0; i < fileNames.length; i++) {
					// Inserting at index 0 stores the names in the reverse of the listFiles order.
					localFileNames.add(0, fileNames[i].getName());
				}
			} else {
				// With no local recordings the user gets a toast and the screen closes.
				toaster.showToast(this, "没有本地录像");
				finish();
			}
		}
	}
	
	@Override
	public void setHandlers() {
		
	}
		
	final BaseAdapter adapter = new RecordListAdapter(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_activity);
		mainHandler = new Handler(this.getMainLooper());
		handlerThread = new PlaybackFileListHandlerThread(this,"");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		titleText = (TextView) findViewById(R.id.tv_record_title);
		fileListView = (ListView) findViewById(R.id.lv_record_list);
		fileListView.setOnItemClickListener(new RecordItemClickListener(this));
		fileListView.setAdapter(adapter);
		loadRecords();
	}

	@Override
	protected void onDestroy() {
		if (playerHelper.isLoading()) {
			playerHelper.hide();
		}
		// Both tasks go on the same worker queue, so LogoutTask runs before
		// StopFileListHandlerTask.
		handler.post(new LogoutTask(this));
		handler.post(new StopFileListHandlerTask(this));
		super.onDestroy();
	}
}
