/*
 * Tests of start-up: the splash screen hands over to login exactly once and finishes, and launch
 * still reaches a usable login screen when the connectivity shadow has no mobile network and Wi-Fi
 * is disconnected.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.custom.HMImageButton;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends HostTest {
    @Test
    public void splashInitializesSdkAndOpensLoginOnce() {
        LauchActivity splash = Robolectric.buildActivity(LauchActivity.class).setup().get();
        // nextStarted takes the first started Intent, so the null check at the end proves no
        // second activity was started.
        Intent next = HostDriver.nextStarted(10);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        LoginActivity login = HostDriver.start(next);
        assertTrue(login.findViewById(R.id.user) instanceof EditText);
        assertTrue(login.findViewById(R.id.password) instanceof EditText);
        assertTrue(login.findViewById(R.id.login_button) instanceof HMImageButton);
    }

    @Test
    public void aPhoneWithoutAMobileRadioStartsOffWifi() {
        // Reflection reaches Robolectric's static table of network infos by type. Dropping the
        // mobile entry makes the phone look as if it had no mobile radio at all.
        Map<Integer, NetworkInfo> radios = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo");
        radios.remove(ConnectivityManager.TYPE_MOBILE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and Wi-Fi disconnected, the app starts with no connection of any
        // kind.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Robolectric.buildActivity(LauchActivity.class).setup();
        LoginActivity login = HostDriver.start(HostDriver.nextStarted(10));
        // The login button must still be visible in this state.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_button).getVisibility());
    }
}
