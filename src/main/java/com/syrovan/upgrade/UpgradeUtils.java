/*
 * Reads the upgrade details from the SDK session and checks a stored APK against the expected
 * size. The download URL and context are static, so the last loadVersionInfo or fetchFileSize call
 * sets the URL every caller sees. The APK file name is the URL's last path segment.
 */
package com.syrovan.upgrade;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.syrovan.control.SdkEngine;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpgradeUtils {
	private static String TAG = "UpgradeUtils";
	/**
	 * Folder under external storage that holds the APK and its .tmp file.
	 */
	public static String apkDir = "see1000//apk//";
	private static String downloadUrl = "";
	private static Context context;

	private String packageVersion;

	private String fileName;

	public long fileLength = 0;

	private String releaseNotes;

	public UpgradeUtils(Context context) {
		UpgradeUtils.context = context;
		loadVersionInfo();
	}

	/**
	 * Returns true only when the APK named by the URL's last segment exists with exactly filesize
	 * bytes; a URL ending "/app.apk" with size 5000 and a 5000-byte file gives true. A wrong-size
	 * APK is deleted and a missing folder is created, and both cases return false.
	 */
	public static boolean isApkValid(long filesize, String url) {
		boolean flag = false;
		String[] apkfilename = url.split("/");
		String apkdir = Environment.getExternalStorageDirectory() + "/"
				+ apkDir;
		Log.d(TAG, "apkdir = " + apkdir);
		File apkDirFile = new File(apkdir);
		File theApk = new File(apkdir + "/" + apkfilename[apkfilename.length - 1]);
		File theTmpApk = new File(apkdir + "/" + apkfilename[apkfilename.length - 1]+ ".tmp");
		if (apkDirFile.exists()) {
			if (theApk.exists()) {
				Log.d(TAG, "theApk.length = " + theApk.length());
				if (theApk.length() == filesize) {
					flag = true;
				} else {
					theApk.delete();
				}
			} else if (theTmpApk.exists()) {
			}
		} else {
			apkDirFile.mkdirs();
		}

		return flag;
	}

	public static String getDownloadUrl() {
		return downloadUrl;
	}

	public final String getFileName() {
		return fileName;
	}

	public final String loadVersionInfo() {
		// get new version information from server.
		// load package version from server
		packageVersion = SdkEngine.getInstance().getSession().upgradeInfo.packageVersion;
		// load package download url
		downloadUrl = SdkEngine.getInstance().getSession().upgradeInfo.downloadpath;
		String[] apkfilename = downloadUrl.split("/");
		fileName = apkfilename[apkfilename.length - 1];
		// load package release notes
		releaseNotes = SdkEngine.getInstance().getSession().upgradeInfo.releaseNotes;
		return packageVersion;
	}

	/**
	 * @return the releaseNotes
	 */
	public final String getReleaseNotes() {
		return releaseNotes;
	}

	/**
	 * Returns the download's Content-Length and also stores it in fileLength. An empty URL, an
	 * HTTP status of 400 or above, an unknown length of -1, or an IOException all give 0.
	 */
	public final long fetchFileSize() {

		downloadUrl = SdkEngine.getInstance().getSession().upgradeInfo.downloadpath;
		if (downloadUrl.equals("")) {
			System.out.println("get file path failed!");
			return 0;
		} else {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(downloadUrl);
				conn = (HttpURLConnection) url
						.openConnection();
				fileLength = conn.getContentLength();
				int responCode = conn.getResponseCode();
				if (responCode >= 400) {
					System.err.println("服务器响应错误");
					fileLength = 0;
				}
				if (fileLength <= 0) {
					System.err.println("无法获知文件大小");
					fileLength = 0;
				}
				Log.d(TAG,
						Long.toString(fileLength / 1024) + "K");
			} catch (IOException e) {
				e.printStackTrace();
				fileLength = 0;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return fileLength;
	}
}
