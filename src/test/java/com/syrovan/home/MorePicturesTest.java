/*
 * Tests of the More tab's local pictures entry. Where a gallery can take it, the entry fires an
 * ACTION_VIEW intent for images; with no activity to take it, a toast shows the capture folder
 * instead. more() logs in and waits until the More tab's views exist.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.client.PlayActivity;

@RunWith(RobolectricTestRunner.class)
public class MorePicturesTest extends HostTest {
    static MainActivity more() {
        MainActivity main = HostDriver.login("demo", "123456");
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.ll_more_local_picture) != null, 10);
        return main;
    }

    @Test
    public void localPicturesOpenTheGallery() {
        MainActivity main = more();
        main.findViewById(R.id.ll_more_local_picture).performClick();
        Intent gallery = HostDriver.nextStarted(5);
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals("image/*", gallery.getType());
    }

    @Test
    public void withoutAGalleryTheCapturePathIsShown() {
        MainActivity main = more();
        // checkActivities(true) makes starting an intent that no activity can handle fail, as on a
        // device with no gallery.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // capturePath is static and shared with other tests, so it is set here and reset to null
        // at the end.
        PlayActivity.capturePath = "/sdcard/see1000/capture/";
        main.findViewById(R.id.ll_more_local_picture).performClick();
        assertEquals(main.getString(R.string.capture_success) + PlayActivity.capturePath + main.getString(R.string.capture_scan),
                ShadowToast.getTextOfLatestToast());
        PlayActivity.capturePath = null;
    }
}
