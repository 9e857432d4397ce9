/*
 * Checks the login screen from a full launcher start: a successful login, failure texts, local
 * checks on empty fields, remembered and auto-login accounts, the saved-account drop-down, and the
 * platform address dialog. Each test begins with nextStart, and tests that restart the app call it
 * again and replace the login field. Logins go through submit, which fills both fields and clicks
 * the login button's inner view. Failure text is read through failText, which waits for it and
 * then clears it. Server behaviour such as the platform port and the offered upgrade version is
 * set through ShadowHMJniInterface.data.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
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
import com.syrovan.home.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends HostTest {
    /**
     * This field is replaced whenever a test restarts the app, so helpers always work on the
     * newest login screen.
     */
    LoginActivity login;

    @Before
    public void startApp() {
        ShadowHMJniInterface.reset();
        login = nextStart();
    }

    /** Starts the app from its launcher up to the login screen. */
    static LoginActivity nextStart() {
        Robolectric.buildActivity(LauchActivity.class).setup();
        return HostDriver.start(HostDriver.nextStarted(10));
    }

    void submit(String user, String password) {
        ((EditText) login.findViewById(R.id.user)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The click goes to the inner ib_hm_ib_bg view inside the login button.
        login.findViewById(R.id.login_button).findViewById(R.id.ib_hm_ib_bg).performClick();
    }

    String failText() {
        TextView fail = login.findViewById(R.id.tv_login_fail);
        // The label has to be both visible and non-empty, because failText clears the text but
        // leaves the label visible.
        HostDriver.waitFor(() -> fail.getVisibility() == View.VISIBLE && fail.getText().length() > 0, 10);
        String text = fail.getText().toString();
        // The text is cleared so a second call waits for the next failure; in
        // wrongPasswordOrUnknownUserShowsItsText, the second submit would otherwise read the first
        // failure's text again.
        fail.setText("");
        return text;
    }

    String field(int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }

    @Test
    public void loginRunsTheChainAndOpensMain() {
        submit("demo", "123456");
        Intent next = HostDriver.nextStarted(20);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login finishes the login screen once MainActivity starts.
        assertTrue(login.isFinishing());
    }

    @Test
    public void theAdsStopWhenTheScreenGoes() throws InterruptedException {
        // This screen is built on its own, away from the launcher, so it can be torn down fully.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        screen.pause().stop().destroy();
        HostDriver.waitFor(() -> true, 1);
        // the ads turn every 3 s
        Thread.sleep(3500);
        // No message with what 1007 may remain on the updater's handler after a wait longer than
        // one turn.
        assertFalse(screen.get().progressUpdater.handler.hasMessages(1007));
    }

    @Test
    public void wrongPasswordOrUnknownUserShowsItsText() {
        submit("demo", "bad");
        assertEquals(login.getString(R.string.loginfail_3), failText());
        submit("nobody", "123456");
        assertEquals(login.getString(R.string.loginfail_2), failText());
    }

    @Test
    public void emptyUserOrPasswordPromptsAndSendsNothing() {
        // A name of a single space counts as an empty user name.
        submit(" ", "123456");
        assertEquals(login.getString(R.string.login_no_user), failText());
        submit("demo", "");
        assertEquals(login.getString(R.string.login_no_pwd), failText());
        HostDriver.waitFor(() -> true, 1);
        // No loading dialog and no started activity together show that nothing was sent for the
        // empty fields.
        assertFalse(login.loadingDialog.isLoading());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rememberedAccountLogsInByItselfOnEachStartWhileTheUpgradeServerAnswers() {
        ((CheckBox) login.findViewById(R.id.remember)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.cb_autologin)).setChecked(true);
        submit("demo", "123456");
        // The started MainActivity intent is taken off the queue, so the next check sees only the
        // intent of the next start.
        HostDriver.nextStarted(20);
        // the upgrade server offers the seeded newer version, then the installed one
        for (String offered : new String[] {"v1.0.1", "v" + login.getVersionName()}) {
            ShadowHMJniInterface.data.setProperty("upgrade.version", offered);
            login = nextStart();
            assertEquals("123456", field(R.id.password));
            assertTrue(((CheckBox) login.findViewById(R.id.remember)).isChecked());
            assertEquals(MainActivity.class.getName(), HostDriver.nextStarted(20).getComponent().getClassName());
        }
    }

    @Test
    public void withoutRememberTheNextStartKeepsOnlyTheUser() {
        submit("demo", "123456");
        HostDriver.nextStarted(20);
        login = nextStart();
        assertEquals("demo", field(R.id.user));
        assertEquals("", field(R.id.password));
    }

    @Test
    public void dropDownFillsAndDeletesSavedAccounts() {
        // Two accounts are saved under numbered keys, and commit() writes them before the login
        // screen reads them at start.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user1", "demo")
                .putString("pwd1", "123456").putString("user2", "guest").putString("pwd2", "654321").commit();
        login = nextStart();
        login.findViewById(R.id.show_popup).performClick();
        ListView list = login.accountPopup.getContentView().findViewById(R.id.popup_list);
        assertEquals(2, list.getAdapter().getCount());
        // Child 0 of a row is the user name; clicking it fills in both fields.
        row(list, 1).getChildAt(0).performClick();
        assertEquals("guest", field(R.id.user));
        assertEquals("654321", field(R.id.password));
        // The first delete shifts the remaining account to position 0, so deleting row 0 twice
        // removes both accounts.
        row(list, 0).getChildAt(1).performClick();
        row(list, 0).getChildAt(1).performClick();
        assertEquals(0, list.getAdapter().getCount());
        login = nextStart();
        // With no saved accounts left, the next start leaves the user field empty.
        assertEquals("", field(R.id.user));
    }

    /** A row of the drop-down: the user name, then its delete button. */
    static ViewGroup row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a fresh row on each call, so the rows
        // exist without the list being laid out.
        return (ViewGroup) list.getAdapter().getView(position, null, list);
    }

    @Test
    public void platformAddressIsWhereTheNextLoginConnects() {
        setPlatformAddress("127.0.0.2:7000");
        submit("demo", "123456");
        // This address has no platform behind it, so the login fails with this text.
        assertEquals(login.getString(R.string.loginfail_99), failText());
        // A non-numeric port is refused with a toast and leaves the dialog open.
        Dialog dialog = enterPlatformAddress("127.0.0.1:port");
        assertEquals("平台端口无效", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // a port above 32767
        ShadowHMJniInterface.data.setProperty("platform.port", "40000");
        setPlatformAddress("127.0.0.1:40000");
        submit("demo", "123456");
        assertEquals(MainActivity.class.getName(), HostDriver.nextStarted(20).getComponent().getClassName());
    }

    /** Types the address into the platform dialog and confirms it; returns the dialog. */
    Dialog enterPlatformAddress(String address) {
        login.findViewById(R.id.btn_platform_address).performClick();
        // This finds the showing dialog that contains the platform_yes button.
        Dialog dialog = HostDriver.dialogWith(R.id.platform_yes);
        ((EditText) dialog.findViewById(R.id.platform_address)).setText(address);
        dialog.findViewById(R.id.platform_yes).performClick();
        return dialog;
    }

    void setPlatformAddress(String address) {
        // An accepted address closes the dialog, and that is what this helper asserts.
        assertFalse(enterPlatformAddress(address).isShowing());
    }
}
