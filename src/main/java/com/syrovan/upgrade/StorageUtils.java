/*
 * Reports whether external storage is mounted for reading and writing.
 */
package com.syrovan.upgrade;

import android.os.Environment;

public final class StorageUtils {
	public static boolean isMounted() {
		// 判断SD卡是否存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
}
