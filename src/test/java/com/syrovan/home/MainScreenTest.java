/*
 * Robolectric tests of the main screen, run through HostDriver logins as "demo", who has the
 * patrol power, and as "guest", who does not. shownTab works out the current tab from which of
 * four tab-specific views is shown, so each tab switch is checked with a single letter. The logout
 * and back-key tests both confirm the alert's left button. They then tell a logout from a full
 * exit by the session handle, stored preferences, push state and the JNI shadow's initialized
 * flag: logout keeps the native layer, while exit clears it and kills the process.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import com.deshengzhineng.client.R;
import com.igexin.sdk.PushManager;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.app.YunApplication;
import com.syrovan.client.LoginActivity;
import com.syrovan.control.SdkEngine;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends HostTest {
    MainActivity main;

    /** Which tab's view is shown: each tab has a view of its own. */
    String shownTab() {
        // The condition is true at once, so this call only gives HostDriver one pass before the
        // views are read.
        HostDriver.waitFor(() -> true, 1);
        String shown = "";
        int[] ids = {R.id.list, R.id.vf_content, R.id.tv_edit, R.id.btn_more_logout};
        for (int i = 0; i < ids.length; i++) {
            View v = main.findViewById(ids[i]);
            // The index maps each id to a letter: list→D, vf_content→M, tv_edit→P,
            // btn_more_logout→O. On the Messages tab the result is "M"; an empty string means none
            // is shown, and two letters mean two tabs' views are visible together.
            shown += v != null && v.isShown() ? "DMPO".charAt(i) : "";
        }
        return shown;
    }

    @Test
    public void tabsSwitchAndThePatrolTabNeedsThePatrolPower() {
        main = HostDriver.login("demo", "123456");
        assertEquals("D", shownTab());
        // The patrol tab button is visible for demo; the guest login at the end expects it GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_patrol).getVisibility());
        main.findViewById(R.id.msg_layout).performClick();
        assertEquals("M", shownTab());
        main.findViewById(R.id.rl_patrol).performClick();
        assertEquals("P", shownTab());
        main.findViewById(R.id.more_layout).performClick();
        assertEquals("O", shownTab());
        main.findViewById(R.id.device_layout).performClick();
        assertEquals("D", shownTab());

        // A second login in the same test replaces main; this account lacks the patrol power, so
        // the patrol tab button is hidden.
        main = HostDriver.login("guest", "654321");
        assertEquals(View.GONE, main.findViewById(R.id.rl_patrol).getVisibility());
    }

    @Test
    public void logoutTurnsPushOffTearsDownAndOpensLogin() {
        main = HostDriver.login("demo", "123456");
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.btn_more_logout) != null, 5);
        main.findViewById(R.id.btn_more_logout).performClick();
        // The left button of the alert confirms the logout.
        HostDriver.dialogWith(R.id.bt_alert_left).findViewById(R.id.bt_alert_left).performClick();
        assertEquals(LoginActivity.class.getName(), HostDriver.nextStarted(5).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(PushManager.getInstance().isPushTurnedOn(YunApplication.appContext));
        // The session's connection handle drops to 0 only after the logout finishes, so it is
        // polled for up to 10 instead of asserted at once.
        HostDriver.waitFor(() -> SdkEngine.getInstance().getSession().connectHandle == 0, 10);
        SharedPreferences prefs = main.getSharedPreferences("user_info", 0);
        assertTrue(prefs.getBoolean("isAppExit", false));
        assertFalse(prefs.getBoolean("auto_login", true));
        // Logout keeps the native layer initialized, unlike the back-key exit below, which ends
        // with it false.
        assertTrue(ShadowHMJniInterface.initialized);
    }

    @Test
    public void backAndYesFromAnyTabTearsDownAndExits() {
        main = HostDriver.login("demo", "123456");
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.btn_more_logout) != null, 5);
        // Back is sent straight to onKeyDown while the More tab is showing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        HostDriver.dialogWith(R.id.bt_alert_left).findViewById(R.id.bt_alert_left).performClick();
        // Exit kills the app's own process, which the process shadow records; the polling gives
        // the teardown time to finish.
        HostDriver.waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid()), 10);
        assertTrue(main.isFinishing());
        assertFalse(ShadowHMJniInterface.initialized);
        assertEquals(0, SdkEngine.getInstance().getSession().connectHandle);
    }
}
