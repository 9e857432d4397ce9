package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.custom.HMImageButton;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends HostTest {
    @Test
    public void splashInitializesSdkAndOpensLoginOnce() {
        LauchActivity splash = Robolectric.buildActivity(LauchActivity.class).setup().get();
        Intent next = HostDriver.nextStarted(10);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        LoginActivity login = HostDriver.start(next);
        assertTrue(login.findViewById(R.id.user) instanceof EditText);
        assertTrue(login.findViewById(R.id.password) instanceof EditText);
        assertTrue(login.findViewById(R.id.login_button) instanceof HMImageButton);
    }
}
