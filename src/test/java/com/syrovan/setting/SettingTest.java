/*
 * Exercises the Settings screen after a login in which the push service has handed out a client
 * id. It covers the push switch, privacy mode, which cameras and hours raise pushes, the push
 * sound, the PTZ speed, cache clearing and the home screen shortcut. Every test reaches the screen
 * through openSettings and reads the effects from ShadowHMJniInterface's pushTokens, devices and
 * cameraPrivacy, from screens opened again, or from toasts and broadcasts. Child screens are
 * started by hand from the intents Settings started, and their results are passed back with
 * receiveResult, because Robolectric does not deliver them on its own.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.igexin.sdk.PushManager;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.app.YunApplication;
import com.syrovan.client.LauchActivity;
import com.syrovan.home.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends HostTest {
    /** Logs in, lets the push service hand out its client id and opens Settings from the More tab. */
    static SettingActivity openSettings() {
        MainActivity main = HostDriver.login("demo", "123456");
        // Action 10002 with a client id is what the push service sends once it has one; it makes
        // the app register the token.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.yunvideo")
                .putExtra("action", 10002).putExtra("clientid", "cid-demo-1"));
        // Waits until a token for demo exists, so Settings opens on a registered push state.
        HostDriver.waitFor(() -> ShadowHMJniInterface.pushTokens.get("demo") != null, 10);
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.ll_more_setting) != null, 10);
        main.findViewById(R.id.ll_more_setting).performClick();
        return HostDriver.start(HostDriver.nextStarted(10));
    }

    static void confirm() {
        // The left button of the latest dialog is the confirming answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_left).performClick();
    }

    @Test
    public void pushSwitchTurnsThePushServiceAndThePlatformRegistration() {
        SettingActivity setting = openSettings();
        CheckBox push = setting.findViewById(R.id.cb_setting_privacy);
        // With the token registered, the push switch starts checked and the platform status is 1.
        assertTrue(push.isChecked());
        assertEquals(1, ShadowHMJniInterface.pushTokens.get("demo").status);
        // Unchecking is expected to set the platform status to 0 and to turn the push service
        // itself off.
        push.performClick();
        HostDriver.waitFor(() -> ShadowHMJniInterface.pushTokens.get("demo").status == 0, 10);
        assertFalse(PushManager.getInstance().isPushTurnedOn(setting));
        // The push sound row is hidden while push is off.
        assertEquals(View.GONE, setting.findViewById(R.id.rl_push_sound).getVisibility());
        push.performClick();
        HostDriver.waitFor(() -> ShadowHMJniInterface.pushTokens.get("demo").status == 1, 10);
        assertTrue(PushManager.getInstance().isPushTurnedOn(setting));
        // Switching back on registers the same client id again, not a new one.
        assertEquals("cid-demo-1", ShadowHMJniInterface.pushTokens.get("demo").deviceToken);
    }

    @Test
    public void privacyModeIsSetOnThePlatformAndOnEachCameraThatLogsIn() {
        // Privacy mode is switched on through the shutdown checkbox.
        SettingActivity setting = openSettings();
        ((CheckBox) setting.findViewById(R.id.cb_setting_shutdown)).performClick();
        // the platform's record and the cameras' are set by two threads, so both are awaited
        HostDriver.waitFor(() -> ShadowHMJniInterface.cameraPrivacy.size() == 2
                && ShadowHMJniInterface.devices.get("HM00000003").privacy == 1, 10);
        // All three of demo's cameras get privacy 1 in the platform record, including the offline
        // HM00000003.
        for (String sn : new String[] {"HM00000001", "HM00000002", "HM00000003"}) {
            assertEquals(1, ShadowHMJniInterface.devices.get(sn).privacy);
        }
        // cameraPrivacy holds only what was set on a camera itself after logging into it.
        assertEquals(Integer.valueOf(1), ShadowHMJniInterface.cameraPrivacy.get("HM00000001"));
        // The offline camera cannot be logged into, so only the platform's record changes.
        assertNull(ShadowHMJniInterface.cameraPrivacy.get("HM00000003"));
        // HM00000004 is not among demo's three cameras, and its record keeps 0.
        assertEquals(0, ShadowHMJniInterface.devices.get("HM00000004").privacy);
    }

    @Test
    public void pushCamerasAndTimeWindowAreKeptAndSummarised() {
        SettingActivity setting = openSettings();
        TextView cameras = setting.findViewById(R.id.tv_setting_select_camera_des);
        // The summary is selected over total: all three cameras are selected at first.
        assertEquals("(3/3)", cameras.getText().toString());
        setting.findViewById(R.id.rl_setting_select_camera).performClick();
        Intent toSelect = HostDriver.nextStarted(5);
        SelectCamera select = HostDriver.start(toSelect);
        ListView list = select.findViewById(R.id.lv_setting_camera_list);
        assertEquals(3, list.getAdapter().getCount());
        ((CheckBox) select.findViewById(R.id.cb_setting_select_all)).performClick();
        ((CheckBox) select.findViewById(R.id.cb_setting_select_all)).performClick();
        // The (1/3) result below shows that no camera is checked after the two select-all clicks,
        // so this click checks only the second camera.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The click goes to the inner ib_hm_ib_bg view of the OK button, which is the view that
        // handles it.
        select.findViewById(R.id.ib_setting_select_ok).findViewById(R.id.ib_hm_ib_bg).performClick();
        // Passes the select screen's result code back to Settings, which then rewrites the
        // summary.
        shadowOf(setting).receiveResult(toSelect, shadowOf(select).getResultCode(), null);
        assertEquals("(1/3)", cameras.getText().toString());
        // the choice is kept: the list opens with it again
        SelectCamera again = HostDriver.start(new Intent(setting, SelectCamera.class));
        // A new select screen reads the stored choice: the first camera unchecked, the second
        // checked.
        assertEquals(false, again.cameras.get(0).get("is_checked"));
        assertEquals(true, again.cameras.get(1).get("is_checked"));

        setting.findViewById(R.id.rl_setting_select_time).performClick();
        Intent toTime = HostDriver.nextStarted(5);
        SelectAlarmTime time = HostDriver.start(toTime);
        // The start hour goes up by one and the stop hour down by one; the summary checked below,
        // 01:00 - 22:59, follows only if the window was 00:00 - 23:59 before.
        time.findViewById(R.id.time_setting_start).findViewById(R.id.ib_hm_time_hour_up).performClick();
        time.findViewById(R.id.time_setting_stop).findViewById(R.id.ib_hm_time_hour_down).performClick();
        time.findViewById(R.id.tv_setting_save).performClick();
        shadowOf(setting).receiveResult(toTime, shadowOf(time).getResultCode(), null);
        assertEquals("01:00 - 22:59", ((TextView) setting.findViewById(R.id.tv_setting_select_time_des)).getText().toString());
    }

    @Test
    public void pushSoundChoiceIsKeptShownAndRegistered() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.rl_push_sound).performClick();
        PushSoundSettingActivity sounds = HostDriver.start(HostDriver.nextStarted(5));
        ListView list = sounds.findViewById(R.id.lv_push_sound);
        String[] names = setting.getResources().getStringArray(R.array.push_sounds);
        // Picks the third sound, index 2, which the shared PushSoundPlayer instance reports as
        // selected.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        assertEquals(2, PushSoundPlayer.getInstance().getSelectedIndex());
        sounds.finish();
        // Resumes Settings by hand so that it reads the new choice; finishing the child screen
        // does not resume it here.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(setting);
        assertEquals(names[2], ((TextView) setting.findViewById(R.id.tv_push_sound_select)).getText().toString());
        ((CheckBox) setting.findViewById(R.id.cb_setting_privacy)).performClick();
        ((CheckBox) setting.findViewById(R.id.cb_setting_privacy)).performClick();
        // Turning push off and on again registers once more, and that registration carries the
        // chosen sound's name to the platform.
        HostDriver.waitFor(() -> names[2].equals(ShadowHMJniInterface.pushTokens.get("demo").sound)
                && ShadowHMJniInterface.pushTokens.get("demo").status == 1, 10);
    }

    @Test
    public void speedCacheAndShortcut() {
        SettingActivity setting = openSettings();
        View slider = setting.findViewById(R.id.hm_iv_slider);
        // All events share the time t; only x changes, so the slider is dragged 60 px to the right
        // in two moves.
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 130, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 160, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 160, 10, 0));
        assertEquals(setting.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        // After the drag the stored PTZ speed must be 7, read back through AppUtils.
        assertEquals(7, com.syrovan.control.AppUtils.getPtzSpeed(setting));

        setting.findViewById(R.id.rl_clear_cache).performClick();
        // Clearing the cache asks for confirmation first, and the toast comes only after it.
        confirm();
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.rl_setting_desktop_shortcut).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The shortcut request is the last broadcast the app sent.
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(LauchActivity.class.getName(), target.getComponent().getClassName());
        // The shortcut's intent must open the launch activity.
        Activity launched = HostDriver.start(target);
        assertTrue(launched instanceof LauchActivity);
    }
}
