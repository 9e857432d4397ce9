/*
 * Handles broadcasts from the push SDK, choosing the case by the integer extra "action". For 10001
 * it decodes the payload to text, wakes the screen briefly and posts one notification with id 100.
 * Tapping it opens MainActivity or LauchActivity, depending on whether the main screen has
 * started. It also flags the session as having a new push and vibrates. For 10002 it stores the
 * client id as the session push token and calls HMPushManager.syncPushSettings(true) to save and
 * register it. The four service fields are fetched again on every payload broadcast.
 */
package com.syrovan.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.deshengzhineng.client.R;
import com.syrovan.app.YunApplication;
import com.syrovan.client.LauchActivity;
import com.syrovan.control.SdkEngine;
import com.syrovan.home.MainActivity;
import com.syrovan.setting.PushSoundPlayer;

// 个推接收SDK消息的广播
public class GetuiReceiver extends BroadcastReceiver {

	private PowerManager powerManager = null;
	private WakeLock wakeLock = null;
	private NotificationManager notificationManager = null;
	private Vibrator vibrator = null;

	@Override
	public void onReceive(Context context, Intent broadcast) {

		Bundle bundle = broadcast.getExtras();
		switch (bundle.getInt("action")) {
		case 10001: { // 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {

				// The bytes are decoded with the platform default charset, and the result becomes
				// both the ticker and the body text.
				String msg = new String(payload);

				// Notification配置
				notificationManager = (NotificationManager) YunApplication.appContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				vibrator = (Vibrator) YunApplication.appContext
						.getSystemService(Context.VIBRATOR_SERVICE);
				powerManager = (PowerManager) YunApplication.appContext
						.getSystemService(Context.POWER_SERVICE);
				wakeLock = powerManager.newWakeLock(
						PowerManager.SCREEN_DIM_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP,
						"Acme Show Push Tag");

				// The timed acquire releases itself after 5000 ms, so no release call follows.
				wakeLock.acquire(5000);

				// 选中相应推送音频
				PushSoundPlayer.getInstance().reloadSelectedIndex();

				// Cancelling id 100 and then posting again with the same id keeps at most one push
				// notification in the bar, so each new push replaces the last one.
				notificationManager.cancel(100);

				Notification notification = new Notification(
						R.drawable.push, "", System.currentTimeMillis());

				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				// This assignment replaces any earlier defaults with lights only. When no custom
				// sound is stored, the branch below overwrites it with DEFAULT_SOUND.
				notification.defaults = Notification.DEFAULT_LIGHTS;

				notification.ledARGB = Color.BLUE;// 控制bar灯颜色
				notification.ledOnMS = 5000;// bar灯亮灯时长

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(YunApplication.appContext);
				String sound = preferences.getString(
						"notification_sounds", null);
				// A null preference means no tone was chosen, so the system default sound is used.
				// Otherwise the stored string is parsed as a sound Uri.
				if (sound == null)
					notification.defaults = Notification.DEFAULT_SOUND;
				else
					notification.sound = Uri.parse(sound);

				CharSequence contentTitle = YunApplication.appContext
						.getString(R.string.app_name); // 通知栏内容的标题
				CharSequence contentText = msg; // 通知栏内容的文本

				notification.tickerText = contentText;

				SdkEngine.getInstance().getSession().hasNewPush = true;

				Intent intent = new Intent();

				// mainStarted picks the target: a main screen that has already started is opened
				// directly, and otherwise the tap goes through the launch screen.
				if (SdkEngine.getInstance().getSession().mainStarted) {
					intent.setClass(YunApplication.appContext,
							MainActivity.class);
				} else {
					intent.setClass(YunApplication.appContext,
							LauchActivity.class);
				}

				// The activity is launched from outside any existing activity, which requires
				// NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Request code 0 and the same flags mean repeated pushes reuse the same PendingIntent.
				PendingIntent pendingIntent = PendingIntent.getActivity(
						YunApplication.appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

				// Wraps the notification configured above in a builder so the title, the text and
				// the tap intent can be added before the final object is built.
				notification = Notification.Builder.recoverBuilder(
						YunApplication.appContext, notification).setContentTitle(contentTitle)
						.setContentText(contentText).setContentIntent(pendingIntent).build();

				// 开启通知
				notificationManager.notify(100, notification);

				// Patterns are off/on/off/on durations in ms, and -1 plays them once. With the
				// screen off, the first 300 ms buzz comes after a 1000 ms pause; with it on, the
				// buzz starts at once.
				if (!powerManager.isScreenOn()) {
					long[] vibrate = { 1000, 300, 300, 300 };
					vibrator.vibrate(vibrate, -1);
				} else {
					long[] vibrate = { 0, 300, 300, 300 };
					vibrator.vibrate(vibrate, -1);
				}

			}
		}
			break;
		case 10002: // 获取ClientID(CID)
			// If the SDK leaves out "clientid" this stores null. syncPushSettings then falls back
			// to the token saved in preferences.
			SdkEngine.getInstance().getSession().pushToken = bundle
					.getString("clientid");
			HMPushManager.syncPushSettings(true);
			break;
		default:
			break;
		}
	}
}
