/*
 * Exercises the ways of binding a camera to the demo account: the chooser screen, a serial number
 * form, a scanned QR code, and a sound tone that carries the Wi-Fi name and password. Each path
 * starts by logging in and pressing the add-device button on the main screen, and ends by
 * following the app back to MainActivity and waiting until its expandable device list holds a
 * child with the expected name. Wi-Fi is faked through the Robolectric shadows of
 * ConnectivityManager and WifiManager. The shadowed SoundPool is told when the tone has loaded,
 * and the main looper's clock is advanced to reach the sound screen's timeouts. Camera ownership
 * is changed through ShadowHMJniInterface.devices.
 */
package com.syrovan.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.deshengzhineng.client.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.utility.DeviceInfo;
import com.syrovan.custom.HMInput;
import com.syrovan.home.MainActivity;
import com.zxing.activity.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class BindTest extends HostTest {

    /** Logs in and opens the bind chooser from the device tree's "+". */
    static BindActivity openChooser() {
        MainActivity main = HostDriver.login("demo", "123456");
        // findViewById gives null until the add-device view is in the main screen's hierarchy, so
        // the click waits for it.
        HostDriver.waitFor(() -> main.findViewById(R.id.adddevice) != null, 10);
        main.findViewById(R.id.adddevice).performClick();
        // The class of the started screen is not checked here.
        return HostDriver.start(HostDriver.nextStarted(5));
    }

    static void connectWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        // This marks a Wi-Fi network as connected in the connectivity service (type TYPE_WIFI,
        // subtype 0, available and connected).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // A connection info with the given SSID is also set on the Wi-Fi service, so code that
        // reads the current network's name sees it.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Text goes straight into the inner et_hm_input EditText here, unlike AccountTest, which calls
     * HMInput.setText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.et_hm_input)).setText(text);
    }

    static void press(Activity a, int id) {
        a.findViewById(id).findViewById(R.id.ib_hm_ib_bg).performClick();
    }

    /** Follows the bind screen back to the main screen and waits until its tree shows the camera. */
    static void treeShows(String name) {
        Intent next = HostDriver.nextStarted(10);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = HostDriver.start(next);
        HostDriver.waitFor(() -> {
            View list = main.findViewById(R.id.list);
            // The list view and its adapter may both still be missing while the main screen loads,
            // so either being null counts as "not yet".
            ExpandableListAdapter a = list == null ? null
                    : ((PullToRefreshExpandableListView) list).getRefreshableView().getExpandableListAdapter();
            for (int g = 0; a != null && g < a.getGroupCount(); g++) {
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    // Each child is cast to DeviceInfo and matched on nodeName; for example, after
                    // the serial bind, a child whose nodeName is the name typed on the form ends
                    // the wait.
                    if (name.equals(((DeviceInfo) a.getChild(g, c)).nodeName)) {
                        return true;
                    }
                }
            }
            return false;
        }, 15);
    }

    static BindBySnActivity openSnScreen() {
        BindActivity chooser = openChooser();
        chooser.findViewById(R.id.ib_bind_by_sn).performClick();
        // Choosing the serial-number path finishes the chooser.
        assertTrue(chooser.isFinishing());
        return HostDriver.start(HostDriver.nextStarted(5));
    }

    @Test
    public void chooserOffersSoundOnlyOnWifi() {
        BindActivity chooser = openChooser();
        chooser.findViewById(R.id.ib_bind_audio).performClick();
        // Without Wi-Fi, the sound option only shows a toast and starts nothing; once Wi-Fi is
        // connected, the same click opens WifiConfActivity.
        assertEquals("请先连接WiFi", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        connectWifi("HomeWiFi");
        chooser.findViewById(R.id.ib_bind_audio).performClick();
        assertEquals(WifiConfActivity.class.getName(), HostDriver.nextStarted(5).getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void bindBySerialNumberAddsTheCameraToTheTree() {
        BindBySnActivity sn = openSnScreen();
        // The name field starts out with "ipcamera".
        assertEquals("ipcamera", ((HMInput) sn.findViewById(R.id.et_sn_name)).getText());
        // This serial and password pass every check below; serialNumberRulesAndRefusals changes
        // one of them at a time.
        type(sn, R.id.et_sn, "HM10000000001");
        type(sn, R.id.et_sn_pwd, "A1B2C3D4E5");
        type(sn, R.id.et_sn_name, "客厅新机");
        press(sn, R.id.ib_sn_add);
        treeShows("客厅新机");
    }

    @Test
    public void serialNumberRulesAndRefusals() {
        BindBySnActivity sn = openSnScreen();
        TextView prompt = sn.findViewById(R.id.tv_sn_prompt);
        // The rows are serial, password, name and expected prompt. They hold a 12-character serial
        // instead of 13, a 9-character password instead of 10, the two-letter name "ab", a
        // password differing only in its last character, and an unknown serial. The last two pass
        // the form checks and are refused with the bind-failure text.
        String[][] cases = {
                { "HM1000000000", "A1B2C3D4E5", "ipcamera", sn.getString(R.string.sn_cam_invalid_sn) },
                { "HM10000000001", "A1B2C3D4E", "ipcamera", sn.getString(R.string.sn_cam_invalid_pwd) },
                { "HM10000000001", "A1B2C3D4E5", "ab", sn.getString(R.string.sn_cam_invalid_device_name) },
                { "HM10000000001", "A1B2C3D4E6", "ipcamera", sn.getString(R.string.sn_bind_fail) },
                { "HM99999999999", "A1B2C3D4E5", "ipcamera", sn.getString(R.string.sn_bind_fail) } };
        for (String[] c : cases) {
            // The prompt is emptied before each case, so the wait below sees only the text this
            // case produces.
            prompt.setText("");
            type(sn, R.id.et_sn, c[0]);
            type(sn, R.id.et_sn_pwd, c[1]);
            type(sn, R.id.et_sn_name, c[2]);
            press(sn, R.id.ib_sn_add);
            HostDriver.waitFor(() -> prompt.getText().length() > 0, 10);
            // The assertion message carries the case's inputs, so a failure shows which row it
            // was.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], prompt.getText().toString());
            assertEquals(View.VISIBLE, prompt.getVisibility());
        }
        // None of the refused cases starts another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bindByQrCodeAddsTheScannedCamera() throws Exception {
        // The encoded text carries the serial and key; the scan is expected to show the serial
        // part "HM00000009" on the bind screen.
        BitMatrix m = new QRCodeWriter().encode("sn=HM00000009;key=8888", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Each set matrix cell becomes an opaque black pixel and every other cell opaque
                // white; the method's native graphics mode makes these real pixels.
                bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File png = File.createTempFile("capture", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The property points at the PNG while the capture screen runs, and it is cleared in
        // finally so it is gone whether or not the test passes.
        System.setProperty("capture.image", png.getPath());
        try {
            BindActivity chooser = openChooser();
            chooser.findViewById(R.id.ib_bind_by_barcode).performClick();
            Intent scan = HostDriver.nextStarted(5);
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
            HostDriver.start(scan);
            // The capture screen is expected to start the barcode bind screen on its own after it
            // is started.
            BindByBarActivity bar = HostDriver.start(HostDriver.nextStarted(5));
            assertEquals("HM00000009", ((TextView) bar.findViewById(R.id.tv_bind_bar_sn_no)).getText().toString());
            type(bar, R.id.et_bind_bar_name, "前台");
            press(bar, R.id.ib_bind_bar_add);
            treeShows("前台");
        } finally {
            System.clearProperty("capture.image");
        }
    }

    /** From the chooser with Wi-Fi on, through the Wi-Fi screen with that password, to the sound screen, tone loaded. */
    static BindByAudioActivity openSoundScreen(String password) {
        connectWifi("HomeWiFi");
        openChooser().findViewById(R.id.ib_bind_audio).performClick();
        WifiConfActivity wifi = HostDriver.start(HostDriver.nextStarted(5));
        assertEquals("HomeWiFi", ((TextView) wifi.findViewById(R.id.currentwifi)).getText().toString());
        ((EditText) wifi.findViewById(R.id.edt_wifi_pass)).setText(password);
        wifi.findViewById(R.id.bind_audio_next).performClick();
        BindByAudioActivity audio = HostDriver.start(HostDriver.nextStarted(5));
        // The shadowed SoundPool reports the tone as loaded only when told to, and the restart
        // button is expected to be enabled only after that.
        shadowOf(audio.soundpool).notifyResourceLoaded(R.raw.send_audio, true);
        HostDriver.waitFor(() -> audio.restartButton.isEnabled(), 5);
        return audio;
    }

    @Test
    public void soundBindBindsTheCameraThatHeardTheWifi() {
        BindByAudioActivity audio = openSoundScreen("12345678");
        // The extra is a quoted string with an "S:" line for the SSID and a "P:" line for the
        // password, each ending in a newline; for HomeWiFi and 12345678 that is
        // "S:HomeWiFi\nP:12345678\n" inside the quotes.
        assertEquals("\"S:HomeWiFi\nP:12345678\n\"", audio.getIntent().getStringExtra("wifiInfo"));
        audio.restartButton.performClick();
        HostDriver.waitFor(() -> audio.findViewById(R.id.ll_bind_success).getVisibility() == View.VISIBLE, 10);
        // After success, the same button changes its text and takes the user back to the main
        // screen.
        assertEquals("确定", audio.restartButton.getText().toString());
        audio.restartButton.performClick();
        // The tree is expected to show the camera under the name given in this string.
        treeShows("新相机");
    }

    @Test
    public void aRetryAfterTheTimeoutBindsTheCameraTheFirstSearchFound() {
        BindByAudioActivity audio = openSoundScreen("12345678");
        // the camera hears the Wi-Fi, but another account still holds it
        ShadowHMJniInterface.devices.get("HM00000009").account = "other";
        audio.restartButton.performClick();
        // every camera the search found is tried, and refused
        HostDriver.waitFor(() -> audio.foundSns.contains("HM00000009") && audio.index == audio.foundSns.size(), 10);
        // Advancing the main looper 61 seconds runs the screen's delayed tasks up to that point,
        // after which the fail panel is expected to be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, audio.findViewById(R.id.ll_bind_fail).getVisibility());
        // its owner lets it go; the retry's search finds it again
        ShadowHMJniInterface.devices.get("HM00000009").account = "";
        audio.restartButton.performClick();
        HostDriver.waitFor(() -> audio.findViewById(R.id.ll_bind_success).getVisibility() == View.VISIBLE, 10);
        assertEquals("demo", ShadowHMJniInterface.devices.get("HM00000009").account);
    }

    @Test
    public void soundBindWithoutACameraOffersRetryThenFailsAndBackAsks() {
        // With this password, no camera is bound, so the search runs until its delays pass.
        BindByAudioActivity audio = openSoundScreen("wrongpass");
        audio.restartButton.performClick();
        assertFalse(audio.restartButton.isEnabled());
        // At 26 seconds the button is enabled again with the retry text while the fail panel is
        // still hidden; after 35 more seconds (61 in all) the fail panel and the zxing view are
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertTrue(audio.restartButton.isEnabled());
        assertEquals("再试一次", audio.restartButton.getText().toString());
        assertEquals(View.GONE, audio.findViewById(R.id.ll_bind_fail).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals(View.VISIBLE, audio.findViewById(R.id.ll_bind_fail).getVisibility());
        assertEquals(View.VISIBLE, audio.zxing.getVisibility());
        // A full back press is a down event then an up event; it opens a dialog instead of leaving
        // the screen.
        audio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        audio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((Button) ask.findViewById(R.id.bt_alert_right)).performClick();
        assertFalse(audio.isFinishing());
        // the Wi-Fi screen remembers the network's password for next time
        audio.finish();
        openChooser().findViewById(R.id.ib_bind_audio).performClick();
        WifiConfActivity wifi = HostDriver.start(HostDriver.nextStarted(5));
        // The Wi-Fi screen fills in the password typed the last time for this network.
        assertEquals("wrongpass", ((EditText) wifi.findViewById(R.id.edt_wifi_pass)).getText().toString());
    }
}
