/*
 * Tests the app's upgrade flow against a local UpgradeServer serving a temporary APK of 150000
 * seeded random bytes, while the shadow JNI interface offers a version at login. The app starts
 * DownloadService, which checks the offer and shows a dialog; accepting it downloads the APK to
 * the memory card and starts the installer on it. Robolectric only records started services, so
 * startService builds the service from the recorded intent. The tests cover an offer at login, no
 * offer for an older version, and a declined offer followed by a failed download that is retried.
 * DownloadService.dialog is static, so the tests read it through the class.
 */
package com.syrovan.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.api.UpgradeServer;
import com.syrovan.home.MainActivity;
import com.syrovan.setting.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends HostTest {
    byte[] content = new byte[150000];
    File served;

    @Before
    public void publishTheApk() throws Exception {
        // Seed 7 makes the same bytes on every run; they are compared with the download byte for
        // byte.
        new Random(7).nextBytes(content);
        served = File.createTempFile("see1000", ".apk");
        Files.write(served.toPath(), content);
        // the phone's memory card: mounted, with room for the download
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks for the card, 50000 of them free and available, so the download
        // finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    @After
    public void stopServer() {
        // Stops the server and removes the temporary file after each test, including a test that
        // already stopped it.
        UpgradeServer.stop();
        served.delete();
    }

    /** Logs in while the upgrade service offers the given version. */
    static MainActivity login(String offered) {
        ShadowHMJniInterface.reset();
        // The offered version comes with a leading v.
        ShadowHMJniInterface.data.setProperty("upgrade.version", offered);
        // false leaves "remember" unticked.
        return HostDriver.login("demo", "123456", false);
    }

    /** Starts the service the app asked for, as Android would. */
    static DownloadService startService() {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        HostDriver.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null, 10);
        // Creates the service and sends it the recorded intent as start 1 with no flags.
        return Robolectric.buildService(DownloadService.class, next[0]).create().startCommand(0, 1).get();
    }

    static SettingActivity checkFromSettings(MainActivity main) {
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.ll_more_setting) != null, 10);
        main.findViewById(R.id.ll_more_setting).performClick();
        SettingActivity setting = HostDriver.start(HostDriver.nextStarted(10));
        // Clears the services recorded so far, so the next one found is the one that checking for
        // an update starts, not one from login.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        setting.findViewById(R.id.rl_setting_check_update).performClick();
        return setting;
    }

    static void waitForOffer(DownloadService service) {
        // A size above 0 shows that the service has read the APK's size from the server as well as
        // shown the offer.
        HostDriver.waitFor(() -> DownloadService.dialog != null && DownloadService.dialog.isShowing() && service.apkSize > 0, 10);
    }

    File downloaded() {
        // The file name carries the version without its v.
        return new File(Environment.getExternalStorageDirectory(), UpgradeUtils.apkDir + "see1000-1.0.1.apk");
    }

    void assertInstallerOpensTheDownload() throws Exception {
        Intent install = HostDriver.nextStarted(30);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Both paths are made canonical so that relative or linked forms of the same file compare
        // equal.
        assertEquals(downloaded().getCanonicalFile(), new File(install.getData().getPath()).getCanonicalFile());
        // The downloaded file must hold exactly the bytes that were served.
        assertArrayEquals(content, Files.readAllBytes(downloaded().toPath()));
    }

    @Test
    public void atLoginTheNewVersionIsOfferedDownloadedAndInstalled() throws Exception {
        UpgradeServer.start(served);
        MainActivity main = login("v1.0.1");
        DownloadService service = startService();
        waitForOffer(service);
        // The size read from the server is the 150000 bytes of the served file.
        assertEquals(service.apkSize, content.length);
        TextView notes = DownloadService.dialog.getWindow().findViewById(R.id.tv_message);
        assertEquals(ShadowHMJniInterface.data.getProperty("upgrade.notes"), notes.getText().toString());
        DownloadService.dialog.getWindow().findViewById(R.id.new_version_upgrade).performClick();
        assertInstallerOpensTheDownload();
    }

    @Test
    public void onlyANewerVersionIsOffered() {
        // 0.9.9 is older than the app's 1.0: no downgrade is offered
        MainActivity main = login("v0.9.9");
        checkFromSettings(main);
        startService();
        // A version older than the app's ends in the app_is_new toast, not in an offer.
        HostDriver.waitFor(() -> main.getString(R.string.app_is_new).equals(ShadowToast.getTextOfLatestToast()), 10);
        assertFalse(DownloadService.dialog != null && DownloadService.dialog.isShowing());
    }

    @Test
    public void laterDoesNothingAndAFailedDownloadIsRetried() throws Exception {
        UpgradeServer.start(served);
        MainActivity main = login("v1.0.1");
        checkFromSettings(main);
        DownloadService service = startService();
        waitForOffer(service);
        DownloadService.dialog.getWindow().findViewById(R.id.new_version_upgrade_later).performClick();
        HostDriver.waitFor(() -> !DownloadService.dialog.isShowing(), 5);
        // "Later" starts no activity and downloads nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(downloaded().exists());

        // Starts the service again as start 2, with isMain false, to get the offer shown once
        // more.
        service.onStartCommand(new Intent(main, DownloadService.class).putExtra("isMain", false), 0, 2);
        waitForOffer(service);
        // The server is stopped before accepting, so the download fails.
        UpgradeServer.stop();
        DownloadService.dialog.getWindow().findViewById(R.id.new_version_upgrade).performClick();
        HostDriver.waitFor(() -> main.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()), 10);
        // With the server back, the installer still opens, with no further click, within the wait
        // of 30.
        UpgradeServer.start(served);
        assertInstallerOpensTheDownload();
    }
}
