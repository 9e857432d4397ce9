/*
 * Robolectric tests of password changing. change fills the three HMInput fields and presses the OK
 * button. logIn drives a LoginActivity and reports whether the main screen started or the failure
 * text appeared. One test walks from main to settings to the modify screen, and hands each result
 * code back by hand with receiveResult, so that main, settings and modify each get the result as
 * in the app. The other test checks the local validations one after another.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.client.LoginActivity;
import com.syrovan.custom.HMInput;
import com.syrovan.setting.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdTest extends HostTest {
    static void change(Activity a, String old, String pwd, String confirm) {
        ((HMInput) a.findViewById(R.id.et_oldpass)).setText(old);
        ((HMInput) a.findViewById(R.id.et_newpass)).setText(pwd);
        ((HMInput) a.findViewById(R.id.et_newpass2)).setText(confirm);
        // The click goes to the ib_hm_ib_bg child inside hib_ok, the view in this custom button
        // that takes the tap.
        a.findViewById(R.id.hib_ok).findViewById(R.id.ib_hm_ib_bg).performClick();
    }

    /** Logs in on a login screen; true when the main screen opens, false when the failure text shows. */
    static boolean logIn(LoginActivity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.user)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        TextView fail = screen.findViewById(R.id.tv_login_fail);
        // Hiding the failure text first means that, if it is VISIBLE later, only this attempt can
        // have shown it.
        fail.setVisibility(View.GONE);
        screen.findViewById(R.id.login_button).findViewById(R.id.ib_hm_ib_bg).performClick();
        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        HostDriver.waitFor(() -> fail.getVisibility() == View.VISIBLE
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20);
        // Returns false when the failure text shows, when a screen other than MainActivity starts,
        // or when neither happens in time.
        return next[0] != null && MainActivity.class.getName().equals(next[0].getComponent().getClassName());
    }

    @Test
    public void changeFromSettingsLogsOutAndOnlyTheNewPasswordWorks() {
        MainActivity main = HostDriver.login("demo", "123456");
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.ll_more_setting) != null, 10);
        main.findViewById(R.id.ll_more_setting).performClick();
        Intent toSetting = HostDriver.nextStarted(10);
        SettingActivity setting = HostDriver.start(toSetting);
        setting.findViewById(R.id.rl_setting_modifypwd).performClick();
        Intent toModify = HostDriver.nextStarted(10);
        ModifyPwdActivity modify = HostDriver.start(toModify);
        change(modify, "123456", "abc789", "abc789");
        // A successful change finishes the modify screen; the 20-unit wait leaves room for the
        // server round trip.
        HostDriver.waitFor(modify::isFinishing, 20);
        shadowOf(setting).receiveResult(toModify, shadowOf(modify).getResultCode(), null);
        // Getting the modify screen's result makes settings finish as well, and main then opens
        // the login screen.
        assertTrue(setting.isFinishing());
        shadowOf(main).receiveResult(toSetting, shadowOf(setting).getResultCode(), null);
        Intent next = HostDriver.nextStarted(10);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = HostDriver.start(next);
        // On the same login screen, the old password now fails and the new one opens the main
        // screen.
        assertFalse(logIn(login, "demo", "123456"));
        assertTrue(logIn(login, "demo", "abc789"));
    }

    @Test
    public void theFourChecksComeBeforeTheServer() {
        MainActivity main = HostDriver.login("demo", "123456");
        ModifyPwdActivity modify = HostDriver.start(new Intent(main, ModifyPwdActivity.class));
        // None of these calls closes the screen, so the checks run in turn. Each toast shows which
        // check fired, in order: empty new password, mismatch, wrong old password, and new equal
        // to old.
        change(modify, "123456", "", "");
        assertEquals(modify.getString(R.string.register_no_pwd), ShadowToast.getTextOfLatestToast());
        change(modify, "123456", "abc789", "abc788");
        assertEquals("两次输入的新密码不同，请重新输入", ShadowToast.getTextOfLatestToast());
        change(modify, "654321", "abc789", "abc789");
        assertEquals("旧密码输入不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        change(modify, "123456", "123456", "123456");
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
        // No case was accepted, so the screen stays open.
        assertFalse(modify.isFinishing());
    }
}
