/*
 * Exercises the app's push handling under Robolectric by broadcasting what the push service would
 * send. A client id is registered as the demo user's token, and a payload becomes a notification
 * whose tap opens Main on its messages tab. A tapped push message, or an unread row of the history
 * list, asks for confirmation and then opens the live view of the alarm's camera. loggedOut leaves
 * the remembered account behind, so the app must log in again before it can reach the camera. The
 * assertions read the shadow's recorded tokens, the posted notification, the started intents and
 * the PushProvider rows.
 */
package com.syrovan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.client.PlayActivity;
import com.syrovan.control.SdkEngine;
import com.syrovan.home.MainActivity;
import com.syrovan.setting.HistoryActivity;
import com.syrovan.setting.PushMessageActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends HostTest {
    /** What the push service broadcasts to the app's receiver. */
    static void push(Intent extras) {
        // The extras are copied onto an intent carrying the push service's action, so any receiver
        // registered for that action gets them. The waitFor call, on a condition that already
        // holds, is there to let the receiver's queued work run before the caller goes on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.yunvideo").putExtras(extras));
        HostDriver.waitFor(() -> true, 1);
    }

    static void yes() {
        // The left button of the latest dialog is the confirming answer in every test here;
        // getLatestDialog returns null if no dialog was shown, so a missing dialog fails with a
        // NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_left).performClick();
    }

    /** The live view the app opens: the camera's node in the tree and the channel. */
    static void assertLiveViewOf(String sn, int channel) {
        // The live view must be the next activity started, within the limit of 20 given to
        // HostDriver.
        Intent play = HostDriver.nextStarted(20);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The node id must equal the one the engine finds for the serial, so the intent has to
        // name the camera's node in the tree, not its serial.
        assertEquals(SdkEngine.getInstance().findDeviceBySn(sn), play.getIntExtra("nodeId", 0));
        // The default of -1 can never match a real channel, so a missing extra fails the
        // assertion.
        assertEquals(channel, play.getIntExtra("channelnodeId", -1));
    }

    @Test
    public void aPushIsNotifiedAndItsTapOpensMainOnMessages() {
        MainActivity main = HostDriver.login("demo", "123456");
        // Action 10002 carries the client id, which the app is expected to register as the demo
        // user's device token on the platform.
        push(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-demo-2"));
        // Polls for up to 10 until the shadow holds a token for demo with exactly this client id.
        HostDriver.waitFor(() -> ShadowHMJniInterface.pushTokens.get("demo") != null
                && "cid-demo-2".equals(ShadowHMJniInterface.pushTokens.get("demo").deviceToken), 10);
        // Status 1 is the value SettingTest also reads while push is switched on.
        assertEquals(1, ShadowHMJniInterface.pushTokens.get("demo").status);

        // Action 10001 carries the alarm text as bytes, and the notification must show the same
        // text after it is decoded.
        push(new Intent().putExtra("action", 10001).putExtra("payload", "大门 移动侦测报警".getBytes()));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 100, so posting under any other id leaves this null
        // and fails the next line.
        Notification shown = shadowOf(nm).getNotification(100);
        assertEquals("大门 移动侦测报警", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // no ringtone was picked: the phone's default notification sound
        assertTrue((shown.defaults & Notification.DEFAULT_SOUND) != 0);
        // The shadow returns the intent saved inside the PendingIntent, and the test starts it
        // directly to stand for the user's tap.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity opened = HostDriver.start(open);
        TextView messagesTab = opened.findViewById(R.id.msg_text);
        // Only the selected tab's label is blue, so this shows that the tap opened Main on
        // messages rather than on its default tab.
        assertEquals(opened.getResources().getColor(R.color.blue), messagesTab.getCurrentTextColor());
    }

    /** The screen a tapped push of an alarm of 仓库, channel 2, opens. */
    static PushMessageActivity warehouseAlarm() {
        // The channel goes in as the string "2", while assertLiveViewOf reads it back as an int
        // extra of the started intent.
        return HostDriver.start(new Intent(RuntimeEnvironment.getApplication(), PushMessageActivity.class)
                .putExtra("push", "仓库 移动侦测报警").putExtra("sn", "HM00000002").putExtra("channel", "2"));
    }

    @Test
    public void aPushMessageOpensTheLiveViewOfItsCamera() {
        HostDriver.login("demo", "123456");
        PushMessageActivity message = warehouseAlarm();
        message.findViewById(R.id.tv_push_msg).performClick();
        // Clicking the message first asks, under the push_goto_video title, whether to go to the
        // video.
        assertEquals(message.getString(R.string.push_goto_video),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_title)).getText().toString());
        yes();
        assertLiveViewOf("HM00000002", 2);
        // After the confirmation the message screen finishes itself, so going back does not return
        // to it.
        assertTrue(message.isFinishing());
    }

    /** Logs in with "remember" ticked, then logs out: the saved account stays for a later login. */
    static void loggedOut() {
        // Clears what the shadow recorded, so the remembered login starts from an empty platform
        // state.
        ShadowHMJniInterface.reset();
        MainActivity main = HostDriver.login("demo", "123456", true);
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.btn_more_logout) != null, 10);
        main.findViewById(R.id.btn_more_logout).performClick();
        yes();
        // Consumes the activity that logging out starts, so later nextStarted calls see only what
        // the test itself triggers.
        HostDriver.nextStarted(10);
        // A connect handle of 0 shows that the engine's session is disconnected before the test
        // continues.
        HostDriver.waitFor(() -> SdkEngine.getInstance().getSession().connectHandle == 0, 10);
    }

    @Test
    public void loggedOutAPushMessageLogsInThroughTheTransferServiceAndOpensItsCamera() {
        loggedOut();
        PushMessageActivity message = warehouseAlarm();
        message.findViewById(R.id.tv_push_msg).performClick();
        yes();
        // The same live view as in the logged-in test proves the app logged in again with the
        // saved account before opening the camera.
        assertLiveViewOf("HM00000002", 2);
    }

    @Test
    public void historyListsTheUnreadPushesLogsInForOneAndForgetsThem() {
        Application app = RuntimeEnvironment.getApplication();
        // Two unread rows belong to demo and one to guest, so the history of demo should list two
        // of them.
        String[][] rows = {{"demo", "HM00000001", "1", "2026-12-01 08:00:00"}, {"demo", "HM00000002", "3", "2026-12-02 08:00:00"},
                {"guest", "HM00000004", "1", "2026-12-03 08:00:00"}};
        for (String[] r : rows) {
            ContentValues v = new ContentValues();
            v.put("user", r[0]);
            v.put("sn", r[1]);
            v.put("channel", r[2]);
            v.put("time", r[3]);
            v.put("message", r[1] + " 报警");
            // An is_read of "0" marks the row as unread.
            v.put("is_read", "0");
            app.getContentResolver().insert(PushProvider.CONTENT_URI, v);
        }
        // logged out: the app logs in again with the saved account
        loggedOut();

        HistoryActivity history = HostDriver.start(new Intent(app, HistoryActivity.class));
        ListView list = history.findViewById(R.id.lv_history_alarm);
        // Only demo's two rows are listed; the guest row is left out.
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 must be the HM00000002 row on channel 3, the later of demo's two, so the list
        // is expected to show the newest push first.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        yes();
        assertLiveViewOf("HM00000002", 3);
        HostDriver.waitFor(history::isFinishing, 5);
        // The test calls onDestroy itself, because finishing alone does not destroy the activity
        // here, and the rows shown are forgotten at that point.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(history);
        try (Cursor left = app.getContentResolver().query(PushProvider.CONTENT_URI, null, null, null, null)) {
            // One row is left: guest's, which was never listed.
            assertEquals(1, left.getCount());
        }
    }
}
