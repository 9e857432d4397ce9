/*
 * Drives the account screens through the real activities: registration in two steps by mail or
 * mobile, password recovery by mobile or mail, and the prompts each form shows for bad input.
 * Before each test, the shadowed native interface is reset, the launcher is started, and the login
 * screen is built from the intent the launcher requests. That login screen's controller is kept so
 * it can be paused while another screen covers it and resumed later. The helpers find each next
 * screen through HostDriver, check its class, fill HMInput fields and click the inner button view.
 * The SMS codes the app sends are read back from ShadowHMJniInterface.smsCodes.
 */
package com.syrovan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.client.LauchActivity;
import com.syrovan.client.LoginActivity;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.HMInput;
import com.syrovan.home.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends HostTest {
    static final String MOBILE = "13800138000"; // demo's mobile (platform.properties)

    /**
     * The controller, not just the activity, is kept so tests can pause the login screen while
     * registration runs and resume it before logging in.
     */
    ActivityController<LoginActivity> login;

    @Before
    public void startApp() {
        // ShadowHMJniInterface holds static state such as smsCodes, so it is reset before any
        // activity of this test starts.
        ShadowHMJniInterface.reset();
        Robolectric.buildActivity(LauchActivity.class).setup();
        // The login screen is built from the intent the launcher just requested, through a
        // controller instead of HostDriver.start, so that field above can hold it.
        login = Robolectric.buildActivity(LoginActivity.class, HostDriver.nextStarted(10)).setup();
    }

    /** The next screen the app opens, which must be of the given class. */
    static <T extends Activity> T open(Class<T> type) {
        // The class check comes before the start, so a wrong screen fails by name before that
        // activity is ever created.
        Intent next = HostDriver.nextStarted(20);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return HostDriver.start(next);
    }

    static void type(Activity a, int id, String text) {
        ((HMInput) a.findViewById(id)).setText(text);
    }

    static void press(Activity a, int id) {
        // The click is sent to the ib_hm_ib_bg view found inside the given view, so the id passed
        // in must name a container that holds one.
        a.findViewById(id).findViewById(R.id.ib_hm_ib_bg).performClick();
    }

    static String prompt(Activity a, int id) {
        TextView t = a.findViewById(id);
        // A hidden prompt reads as null even if it still holds old text; this is what lets a wait
        // treat "prompt != null" as "a prompt has just appeared".
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so a later toast with different text hides an earlier
        // match.
        HostDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10);
    }

    /** Logs in on a login screen; true when the main screen opens, false when the failure text shows. */
    static boolean logIn(LoginActivity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.user)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        // This reads the failure label before the press, so the wait below can watch it.
        TextView fail = screen.findViewById(R.id.tv_login_fail);
        // The label is hidden before each attempt, so a failure shown by an earlier attempt cannot
        // end this wait at once; recoverByMobileWithTheResentCode relies on this when it logs in
        // twice on one screen.
        fail.setVisibility(View.GONE);
        press(screen, R.id.login_button);
        // The lambda can only capture effectively final locals, so a one-element array carries out
        // the intent that the condition consumes.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept in next[0]. When
        // the failure label is already visible, the || short-circuits and no intent is taken.
        HostDriver.waitFor(() -> fail.getVisibility() == View.VISIBLE
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20);
        // Any started activity other than MainActivity also counts as a failed login.
        return next[0] != null && MainActivity.class.getName().equals(next[0].getComponent().getClassName());
    }

    /** The login screen's register link up to the second step; the login screen is paused meanwhile. */
    RegisterActivity registerUpToStep2(String user, String password) {
        login.get().findViewById(R.id.text_register).performClick();
        // The login screen is paused as though covered; whoever uses the returned screen must
        // resume it before using the login screen again.
        login.pause();
        RegisterActivity reg = open(RegisterActivity.class);
        // Step one shows the password field; the next wait checks that step two's body is shown
        // after the press.
        assertTrue(reg.findViewById(R.id.et_register_pwd).isShown());
        type(reg, R.id.et_register_user, user);
        type(reg, R.id.et_register_pwd, password);
        type(reg, R.id.et_register_confirm_pwd, password);
        press(reg, R.id.ib_register_next);
        // This waits rather than asserts, because step two shows up only after the press has been
        // handled.
        HostDriver.waitFor(() -> reg.findViewById(R.id.rl_register_body_pwd).isShown(), 10);
        return reg;
    }

    @Test
    public void registerByMailThenLogIn() {
        RegisterActivity reg = registerUpToStep2("newbie", "abc123");
        type(reg, R.id.et_register_mail, "newbie@example.com");
        press(reg, R.id.ib_register);
        waitForToast(reg.getString(R.string.register_user_success));
        // A successful registration shows the success toast and finishes the register screen,
        // which uncovers the paused login screen.
        assertTrue(reg.isFinishing());
        login.resume();
        assertTrue(logIn(login.get(), "newbie", "abc123"));
    }

    @Test
    public void registerByMobileWithTheSmsCodeAfterAResend() {
        // With appBusiness set to 1, step two is expected to show the mobile field, and the next
        // assertion checks that.
        SdkEngine.getInstance().getSession().appBusiness = 1; // app_business=1
        RegisterActivity reg = registerUpToStep2("mobi", "abc123");
        assertTrue(reg.findViewById(R.id.et_register_mobile).isShown());
        ((EditText) reg.findViewById(R.id.et_register_mobile)).setText("13900000001");
        Button getCode = reg.findViewById(R.id.btn_reg_get_code);
        // The countdown is shortened to 2 so the get-code button is enabled again soon enough for
        // this test to resend.
        reg.countdown = 2;
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        HostDriver.waitFor(() -> reg.findViewById(R.id.et_register_mobile_code).isShown(), 10);
        // The first code is kept only so the test can tell when the resend has replaced it.
        String first = ShadowHMJniInterface.smsCodes.get("13900000001");
        HostDriver.waitFor(getCode::isEnabled, 5);
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        TextView time = reg.findViewById(R.id.tv_register_mobile_res_time);
        // After the resend, the countdown label shows 59 again.
        HostDriver.waitFor(() -> "59".equals(time.getText().toString()), 5);
        HostDriver.waitFor(() -> !first.equals(ShadowHMJniInterface.smsCodes.get("13900000001")), 5);
        ((EditText) reg.findViewById(R.id.et_register_mobile_code)).setText(ShadowHMJniInterface.smsCodes.get("13900000001"));
        press(reg, R.id.ib_register);
        waitForToast(reg.getString(R.string.register_user_success));
        assertTrue(reg.isFinishing());
        login.resume();
        assertTrue(logIn(login.get(), "mobi", "abc123"));
    }

    @Test
    public void recoverByMobileWithTheResentCode() {
        SdkEngine.getInstance().getSession().appBusiness = 1;
        login.get().findViewById(R.id.text_retireve).performClick();
        RetrievePwdActivity ret = open(RetrievePwdActivity.class);
        type(ret, R.id.et_ret_input_user, "demo");
        // A mobile number as the recovery info leads to the mobile screen; a mail address leads to
        // the mail screen in the next test.
        type(ret, R.id.et_ret_input_info, MOBILE);
        press(ret, R.id.ib_ret_complete);
        RetrieveMobileActivity sent = open(RetrieveMobileActivity.class);
        // The shortened countdown lets the resend icon be enabled within the wait below.
        sent.countdown = 2;
        assertEquals(MOBILE, ((TextView) sent.findViewById(R.id.tv_ret_mobile_no)).getText().toString());
        View resend = sent.findViewById(R.id.iv_ret_mobile_no);
        String first = ShadowHMJniInterface.smsCodes.get(MOBILE);
        HostDriver.waitFor(resend::isEnabled, 5);
        resend.performClick();
        // The reset screen is opened only once the resent code has replaced the first one, so the
        // code entered on it is the new code.
        HostDriver.waitFor(() -> !first.equals(ShadowHMJniInterface.smsCodes.get(MOBILE)), 5);
        press(sent, R.id.ib_ret_next);
        ResetMobileActivity reset = open(ResetMobileActivity.class);
        ((EditText) reset.findViewById(R.id.et_reset_mobile_code)).setText(ShadowHMJniInterface.smsCodes.get(MOBILE));
        type(reset, R.id.et_reset_mobile_pwd, "fresh1");
        type(reset, R.id.et_reset_mobile_confirm_pwd, "fresh1");
        press(reset, R.id.ib_ret_back_login);
        LoginActivity again = open(LoginActivity.class);
        // The old password is refused and the new one is accepted on the same login screen; logIn
        // hides the failure label between the two attempts.
        assertFalse(logIn(again, "demo", "123456"));
        assertTrue(logIn(again, "demo", "fresh1"));
    }

    @Test
    public void recoverByMailShowsTheMailScreenWithItsResend() {
        login.get().findViewById(R.id.text_retireve).performClick();
        RetrievePwdActivity ret = open(RetrievePwdActivity.class);
        type(ret, R.id.et_ret_input_user, "demo");
        type(ret, R.id.et_ret_input_info, "demo@example.com");
        press(ret, R.id.ib_ret_complete);
        RetrieveMailActivity mail = open(RetrieveMailActivity.class);
        mail.countdown = 2;
        assertEquals("demo@example.com", ((TextView) mail.findViewById(R.id.tv_ret_mail_add)).getText().toString());
        View resend = mail.findViewById(R.id.iv_ret_mail_add);
        HostDriver.waitFor(resend::isEnabled, 5);
        // Old toasts are cleared, so only a toast raised by this resend can satisfy the wait.
        ShadowToast.reset();
        resend.performClick();
        waitForToast(mail.getString(R.string.retrieve_pwd_success));
        // After a successful resend the icon is disabled and the label counts down again from 59.
        assertFalse(resend.isEnabled());
        TextView time = mail.findViewById(R.id.tv_ret_mail_text);
        HostDriver.waitFor(() -> "59".equals(time.getText().toString()), 5);
        press(mail, R.id.ib_ret_back_login);
        open(LoginActivity.class);
        // Going back to login finishes the mail screen.
        assertTrue(mail.isFinishing());
    }

    @Test
    public void registerChecksNameAndPasswordsThenTheExistingUser() {
        login.get().findViewById(R.id.text_register).performClick();
        RegisterActivity reg = open(RegisterActivity.class);
        // The checks run in order, and each press shows only the first problem found: an empty
        // name, then the name "a-b", then the one-character password "a", then "abc123" against
        // the confirmation "a", and last the name "demo", which is already taken.
        press(reg, R.id.ib_register_next);
        assertEquals(reg.getString(R.string.register_no_user), prompt(reg, R.id.tv_register_user_prompt));
        type(reg, R.id.et_register_user, "a-b");
        press(reg, R.id.ib_register_next);
        assertEquals(reg.getString(R.string.register_invalid_user), prompt(reg, R.id.tv_register_user_prompt));
        type(reg, R.id.et_register_user, "demo");
        type(reg, R.id.et_register_pwd, "a");
        type(reg, R.id.et_register_confirm_pwd, "a");
        press(reg, R.id.ib_register_next);
        // Both password fields hold "a" here, so this prompt comes from the length or form check
        // and not from a mismatch.
        assertEquals(reg.getString(R.string.register_invalid_pwd), prompt(reg, R.id.tv_register_pwd_prompt));
        type(reg, R.id.et_register_pwd, "abc123");
        press(reg, R.id.ib_register_next);
        assertEquals(reg.getString(R.string.register_different_pwd), prompt(reg, R.id.tv_register_pwd_prompt));
        type(reg, R.id.et_register_confirm_pwd, "abc123");
        press(reg, R.id.ib_register_next);
        // The existing-user answer comes later than the local checks, which are asserted right
        // after their press, so this one is waited for.
        HostDriver.waitFor(() -> prompt(reg, R.id.tv_register_user_prompt) != null, 10);
        assertEquals(reg.getString(R.string.register_user_exist), prompt(reg, R.id.tv_register_user_prompt));
        // A taken name keeps the form on step one.
        assertFalse(reg.findViewById(R.id.rl_register_body_pwd).isShown());
    }

    @Test
    public void resetChecksTheFormAndAWrongCodeFails() {
        // The reset screen is started directly with the user and info extras, without going
        // through the recovery screens first.
        ResetMobileActivity reset = HostDriver.start(new Intent(login.get(), ResetMobileActivity.class)
                .putExtra("user", "demo").putExtra("info", MOBILE));
        // An empty code is reported first, before the passwords are compared.
        press(reset, R.id.ib_ret_back_login);
        assertEquals(reset.getString(R.string.register_input_code), prompt(reset, R.id.tv_reset_mobile_status));
        ((EditText) reset.findViewById(R.id.et_reset_mobile_code)).setText("123456");
        type(reset, R.id.et_reset_mobile_pwd, "fresh1");
        type(reset, R.id.et_reset_mobile_confirm_pwd, "fresh2");
        press(reset, R.id.ib_ret_back_login);
        assertEquals(reset.getString(R.string.register_different_pwd), prompt(reset, R.id.tv_reset_mobile_status));
        type(reset, R.id.et_reset_mobile_confirm_pwd, "fresh1");
        press(reset, R.id.ib_ret_back_login);
        waitForToast(reset.getString(R.string.reset_pwd_fail));
        assertFalse(reset.isFinishing());
        // After the refusal the screen stays open and no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
