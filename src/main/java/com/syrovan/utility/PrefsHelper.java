/*
 * Reads and writes booleans and strings in a private preference file through the application
 * context, so no activity is needed.
 */
package com.syrovan.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrovan.app.YunApplication;

/**
 * Access to the app's preference file "user_info".
 */
public class PrefsHelper {
    public static SharedPreferences getPreferences() {
        return YunApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // commit writes synchronously, so the value is stored by the time the call returns.
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }
}
