/*
 * Keeps the push switch and token in the "user_info" preferences and sends the current state to
 * the server. setPushEnabled and isPushEnabled write and read the user's switch, which defaults to
 * on. syncPushSettings keeps the session token and the saved "push_token" in step. It then fills
 * the shared PushSettings instance and asks SdkEngine to save the token asynchronously.
 */
package com.syrovan.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.syrovan.app.YunApplication;
import com.syrovan.control.SdkEngine;

/**
 * 推送管理器
 */
public final class HMPushManager {

    /**
     * 设置推送开关
     */
    public static void setPushEnabled(boolean enable) {
        SharedPreferences pref = YunApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("is_push_enable", enable);
        // commit writes synchronously and returns false on failure, which is turned into an
        // exception rather than ignored.
        if (!editor.commit()) {
            throw new RuntimeException("unable to save push status");
        }
    }

    /**
     * 获取推送开关状态
     */
    public static boolean isPushEnabled() {
        SharedPreferences pref = YunApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return pref.getBoolean("is_push_enable", true);
    }

    /**
     * 同步推送设置
     */
    public static void syncPushSettings(boolean forAll) {

        // save token if exists
        if (TextUtils.isEmpty(SdkEngine.getInstance().getSession().pushToken)) {
            // With no token in the session, the last saved token is restored. With one, it is
            // saved for later runs.
            SharedPreferences pref = YunApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SdkEngine.getInstance().getSession().pushToken = pref.getString("push_token", "");
        } else {
            SharedPreferences pref = YunApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("push_token", SdkEngine.getInstance().getSession().pushToken);
            editor.commit();
        }

        // Still empty after the restore means no token was ever received, so nothing is sent.
        if (TextUtils.isEmpty(SdkEngine.getInstance().getSession().pushToken)) {
            Log.e("HMPushManager", "save token error ,because token is empty");
            return;
        }

        PushSettings settings = PushSettings.getInstance();

        // forced reset
        settings.reset();
        settings.setSn("");
        // Push is on only when the caller asks for all devices and the user switch is on. For
        // example, forAll true with the switch off sends disabled.
        settings.setEnabled(forAll && isPushEnabled());
        settings.setStartTime("2014-01-01T00:00:00");
        settings.setEndTime("2014-12-31T23:59:59");
        settings.setDeviceToken(SdkEngine.getInstance().getSession().pushToken);
        SdkEngine.getInstance().saveTokenAsync();
    }
}
