/*
 * Runs the in-app upgrade: it checks the server version, offers a newer one in a dialog, downloads
 * the APK with resume and opens the installer. onCreate sends initCode so the size is fetched in
 * the background, and onStartCommand starts a VersionCheckTask whose result MainMessageHandler
 * judges. Accepting leads through DownloadBinder to a MainDownloadThread calling startDownload;
 * failures lead through FailureMessageHandler to ContinueDownloadTask retries. Worker threads and
 * handlers share apkSize, apkFile, cancelled and the static downloading flag.
 */
package com.syrovan.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.setting.SettingActivity;
import com.syrovan.trafficstat.TrafficTaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
	final Context context;
	final DownloadBinder binder;
	/**
	 * Both handlers use the no-argument Handler constructor, so they deliver on the thread that
	 * constructs the service, which for a service is the main thread; worker threads post to them
	 * to reach the UI.
	 */
	final Handler mainHandler;
	final Handler failureHandler;

	/**
	 * When true, progress and finish notifications are not posted; UpgradeClickListener resets it
	 * to false.
	 */
	public static boolean userCancelled;
	/**
	 * showUpgradeDialog does nothing while this is null.
	 */
	public static Activity hostActivity;
	public static AlertDialog dialog;

	/**
	 * Codes for mainHandler; notifyStartCode and notifyEndCode double as notification ids, so
	 * progress uses id 0 and the finish notice id 1.
	 */
	static final int notifyStartCode = 0;
	static final int notifyEndCode = 1;
	static final int continueCode = 2;
	static final int resultCode = 3;
	static final int initCode = 4;

	static final int serverFailCode = 0;
	static final int networkFailCode = 1;

	/**
	 * Expected APK size in bytes, filled by FileSizeTask; 0 means unknown, which
	 * UpgradeClickListener reports as a server error.
	 */
	long apkSize;
	NotificationManager notificationManager;
	Notification notification;
	/**
	 * A ContinueDownloadTask loop ends when this is true after an attempt: set on success, by the
	 * finish notification, in onCreate and in onDestroy, and cleared on failure and by
	 * resetCancelled.
	 */
	boolean cancelled;
	/**
	 * Last percent sent as a progress message.
	 */
	int lastPercent;

	// download status
	static boolean downloading = false;
	/**
	 * Created only in onCreate, when upgrade info exists and the network is up; onStartCommand
	 * skips the version check while it is null.
	 */
	UpgradeUtils upgradeUtils;

	/**
	 * Set after the .tmp file is renamed; startDownload returns at once while it exists under the
	 * current file name.
	 */
	File apkFile;

	private static final String TAG = "DownloadService";

	 public DownloadService() {
		context = this;

		binder = new DownloadBinder(this);
		mainHandler = new MainMessageHandler(this);
		failureHandler = new FailureMessageHandler(this);
	}

	 static String getMimeType(File file) {

		String type = "*";

		String fileName = file.getName();
		// 获取后缀名前的分隔符"."在fileName中的位置。
		int dotIndex = fileName.lastIndexOf(".");
		/* 获取文件的后缀名 */
		String end = fileName.substring(dotIndex + 1, fileName.length())
				.toLowerCase();

		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		}// 其他的如果没有写到这里就用通用的子类型代替。
		else {
			type = "*";
		}
		if (end.equals("apk")) {
			return type;
		} else {
			type += "/*";
			return type;
		}
	}

	/**
	 * Posts a notification with type as its id. The start case builds an ongoing notification with
	 * the progress layout that MainMessageHandler updates. The end case builds an auto-cancelling
	 * one that opens the installer on tap when apkFile is set, then marks the service cancelled
	 * and stops it.
	 */
	void showNotification(int type) {
		Intent intent;
		PendingIntent contentIntent;
		String tickerText = null;
	    long times = 0;
		switch (type) {
		case notifyStartCode:
			tickerText = getResources()
		    		.getString(R.string.download_start);
		    times = System.currentTimeMillis();
			notification = new Notification(R.drawable.ic_launcher,tickerText,times);
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			RemoteViews contentView = new RemoteViews(context.getPackageName(),
					R.layout.download_notification);
			contentView.setTextViewText(R.id.down_tv, getResources().getString(
					R.string.app_name));
			notification.contentView = contentView;
			intent = new Intent();
			contentIntent = PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = contentIntent;
			break;
		case notifyEndCode:
			tickerText = getResources()
		    		.getString(R.string.download_end);
		    times = System.currentTimeMillis();
			notification = new Notification(R.drawable.ic_launcher,tickerText,times);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			if (apkFile != null) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(android.content.Intent.ACTION_VIEW);

				/* 调用getMimeType()来取得MimeType */
				String mimeType = DownloadService.getMimeType(apkFile);

				/* 设置intent的file与MimeType */
				intent.setDataAndType(
						/* 此处的就是之前获得的文件绝对路径 */
						Uri.fromFile(apkFile), mimeType);
				contentIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_IMMUTABLE);
				notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(getResources()
						.getString(R.string.apk_download_finished)).setContentText(
						getResources().getString(R.string.download_end)).setContentIntent(
						contentIntent).build();

			}
			Log.d(TAG, "cancel set to true in notification.");
			cancelled = true;
			stopSelf();
			break;
		}
		notificationManager.notify(type, notification);

	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service, which has
	 * no task of its own.
	 */
	void openApk(File f) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		String type = DownloadService.getMimeType(f);

		intent.setDataAndType(Uri.fromFile(f), type);
		startActivity(intent);

	}

	/**
	 * Downloads into a .tmp file, resuming from its current length, then renames it and posts
	 * notifyEndCode. Failure clears cancelled so a retry loop tries again. Only calls with
	 * upgradeFromMain true clear downloading and notify failureHandler, so background retries fail
	 * silently.
	 */
	void startDownload(boolean upgradeFromMain) {
		if(apkFile!= null && apkFile.exists() && apkFile.getName().equals(upgradeUtils.getFileName())){
			return;
		}
		// While set, new MainDownloadThread and ContinueDownloadTask starts are refused.
		downloading =true;
		Log.d(TAG, "startDownload entry");
		File file=null;
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		int percent;

		file = new File(Environment.getExternalStorageDirectory(),UpgradeUtils.apkDir+upgradeUtils.getFileName()+".tmp");
		Log.d(TAG, "downloadThead is working.");

		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// Append mode keeps bytes from earlier attempts; the length read next is the resume
			// offset.
			fos = new FileOutputStream(file,true);
			long apkfileLength = file.length();
			Log.d(TAG, "apk file length = "+ apkfileLength);
			URL url = new URL(UpgradeUtils.getDownloadUrl());
			// The Range header asks only for the missing tail: with 4096 bytes already in the .tmp
			// file it sends "bytes=4096-".
			conn = (HttpURLConnection) (url.openConnection());
			// set connection timeout
			conn.setConnectTimeout(10000);
			// set read timeout
			conn.setReadTimeout(5000);
			// set the download start position

			conn.setRequestProperty("RANGE", "bytes=" + apkfileLength + "-");

			is = conn.getInputStream();

			byte[] buffer = new byte[10240];
			int byteRead ;
			while ((byteRead = is.read(buffer)) > 0) {
				fos.write(buffer, 0, byteRead);
				apkfileLength+=byteRead;
				// For example, 30720 of 102400 bytes gives 30.
				percent = (int) (100 * apkfileLength / apkSize);

				// update downloading percent every 2 percent
				if (percent > lastPercent + 1 && percent != 100) {
					// Sent once the percent has risen at least 2 past the last one and is not 100;
					// from lastPercent 10 the next update comes at 12.
					Message msg= new Message();
					msg.what = notifyStartCode;
					msg.arg1 = percent;
					mainHandler.sendMessage(msg);
					lastPercent = percent;
					Log.d(TAG, "\n _percent = "+percent+"    __percent_old = "+lastPercent);
				}
			}
			apkFile = new File(Environment.getExternalStorageDirectory(),UpgradeUtils.apkDir+upgradeUtils.getFileName());

			file.renameTo(apkFile);

			Message mes= new Message();
			mes.what = notifyEndCode;
			mainHandler.sendMessage(mes);
			downloading = false;
			cancelled = true;

		} catch (IOException e) {
			e.printStackTrace();
			cancelled = false;
			// send fail information
			if (upgradeFromMain) {
				// FailureMessageHandler then shows a toast and asks mainHandler to start a
				// background retry loop.
				downloading = false;
				failureHandler.sendEmptyMessage(networkFailCode);
			}

		} catch (Exception e) {
			Log.d(TAG, "Download apk exception, send msg SERVER_FAIL");
			e.printStackTrace();
			cancelled = false;
			// send fail information
			if (upgradeFromMain) {
				downloading = false;
				failureHandler.sendEmptyMessage(serverFailCode);
			}
		} finally {
			if (conn != null) {
	           conn.disconnect();
			}
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }

	}

	public static boolean isDownloading() {
		return downloading;
	}

	/**
	 * On failure the text "Version Unkown" is returned; it fails numeric parsing later, so no
	 * upgrade is offered.
	 */
	final String getCurrentVersion() {
		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		String version = null;

		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
			version = pi.versionName;

		} catch (Exception e) {
			version = "Version Unkown";
			e.printStackTrace();

		}
		return version;
	}

	public IBinder onBind(Intent intent) {
		return binder;
	}

	 /**
	  * Acts only when the session holds upgrade info. With network it creates UpgradeUtils, which
	  * loads the version data, and sends initCode so the APK size is fetched in the background.
	  */
	 public void onCreate() {
		super.onCreate();
		if(SdkEngine.getInstance().getSession().upgradeInfo !=null){
			notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
			Log.e(TAG, "cancel set to true in create");
			cancelled = true;
			if (!AppUtils.isNetworkConnected(this))
			{
				System.err.println("Something returned from server, recovery the connect.");
			}
			else{
				upgradeUtils = new UpgradeUtils(this);
				Message mes= new Message();
				mes.what = initCode;
				mainHandler.sendMessage(mes);
			}
		}
	}


	 long requestApkSize() {
		// the size is fetched in the background and stored into apkSize later
		TrafficTaskExecutor.getInstance().execute(new FileSizeTask(this));
		return apkSize;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "cancel set to true destory..");
		cancelled = true;
	}

	/**
	 * A null intent stops the service. The isMain extra defaults to true; without network the
	 * settings progress dialog is hidden and an error toast is shown.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			stopSelf();
			return 0;
		} else {

			boolean isMain = intent.getBooleanExtra("isMain", true);

			Log.d(TAG, "onstart: Is from main: " + isMain);

			if (!AppUtils.isNetworkConnected(this))
			{
				System.out.println("Something returned from server, recovery the connect.");
				if (SettingActivity.progressDialog != null && SettingActivity.progressDialog.isLoading()) {
					SettingActivity.progressDialog.hide();
				}
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
				return 0;
			}
			if(upgradeUtils != null){
				 TrafficTaskExecutor.getInstance().execute(new VersionCheckTask(this, isMain));
			}

			Log.d(TAG, "onStartCommand called.");

			return super.onStartCommand(intent, flags, startId);
		}

	}

	public void resetCancelled() {
		cancelled = false;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		stopSelf();
		return super.onUnbind(intent);
	}

	/**
	 * Shows the release notes on hostActivity. The upgrade button gets the download url, and the
	 * later button only closes the dialog. The dialog is kept in the static field so both
	 * listeners can cancel it.
	 */
	public final void showUpgradeDialog(String url, String releaseNotes) {
		if (hostActivity == null) {
			return;
		}
		dialog = new AlertDialog.Builder(hostActivity).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.new_version_dialog);

		Button updateBtn = (Button) window.findViewById(R.id.new_version_upgrade);
		TextView messageView = (TextView) window.findViewById(R.id.tv_message);
		messageView.setText(releaseNotes);
		updateBtn.setOnClickListener(new UpgradeClickListener(this , url));

		Button laterBtn = (Button) window.findViewById(R.id.new_version_upgrade_later);
		laterBtn.setOnClickListener(new LaterClickListener(this));
	}
}
