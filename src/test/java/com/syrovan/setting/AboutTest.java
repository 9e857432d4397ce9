package com.syrovan.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.home.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends HostTest {
    @Test
    public void aboutShowsTheConfiguredCopyrightAndDialsTheServicePhone() {
        MainActivity main = HostDriver.login("demo", "123456");
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.ll_more_about) != null, 10);
        main.findViewById(R.id.ll_more_about).performClick();
        // Starts the About screen from the intent that the More item's click started.
        AboutActivity about = HostDriver.start(HostDriver.nextStarted(10));
        // app_oem_copyright and app_oem_tel of assets/app_config.ini
        assertEquals("版权所有", ((TextView) about.findViewById(R.id.setting_about_copyright_oem)).getText().toString());
        about.findViewById(R.id.setting_about_phone).performClick();
        Intent dial = HostDriver.nextStarted(5);
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed and no
        // call permission is needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
