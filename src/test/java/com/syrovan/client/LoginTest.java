package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.home.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    LoginActivity login;

    @Before
    public void startApp() {
        ShadowHMJniInterface.reset();
        Robolectric.buildActivity(LauchActivity.class).setup();
        login = HostDriver.start(HostDriver.nextStarted(10));
    }

    void submit(String user, String password) {
        ((EditText) login.findViewById(R.id.user)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).findViewById(R.id.ib_hm_ib_bg).performClick();
    }

    @Test
    public void loginRunsTheChainAndOpensMain() {
        submit("demo", "123456");
        Intent next = HostDriver.nextStarted(20);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsItsText() {
        submit("demo", "bad");
        TextView fail = login.findViewById(R.id.tv_login_fail);
        HostDriver.waitFor(() -> fail.getVisibility() == View.VISIBLE && fail.getText().length() > 0, 10);
        assertEquals(login.getString(R.string.loginfail_3), fail.getText().toString());
    }
}
