/*
 * Robolectric tests that drive the live-video screen the way a user reaches it. Each test logs in
 * through HostDriver, finds rows of the device tree by node name, clicks them, and then starts the
 * PlayActivity from the Intent those clicks produced. The fake SDK state in ShadowHMJniInterface
 * (cameras, devices, PTZ command lists, patrol records) is read back as the ground truth for what
 * the app did. Helpers that press controls or touch the video first wait out the app's tap guard
 * through pause(), so actions in quick succession are each accepted. The main field must be set by
 * a login before tree() or rows() is used.
 */
package com.syrovan.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.control.SdkEngine;
import com.syrovan.control.TaskExecutor;
import com.syrovan.home.MainActivity;
import com.syrovan.setting.PushMessageActivity;
import com.syrovan.utility.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest extends HostTest {
    /**
     * The logged-in MainActivity whose tree the helpers read; it is null until open() or a test
     * logs in, and tree() dereferences it.
     */
    MainActivity main;

    /** Logs in and taps these rows of the tree in turn: a DVS shows its channels, a camera or channel plays. */
    PlayActivity open(String... rows) {
        main = HostDriver.login("demo", "123456");
        return tap(rows);
    }

    ExpandableListView tree() {
        // The tree view is only looked up after the main screen has inflated it; the second
        // argument bounds the wait.
        HostDriver.waitFor(() -> main.findViewById(R.id.list) != null, 10);
        // Clicks and flat positions must use the ExpandableListView inside the pull-to-refresh
        // wrapper, not the wrapper itself.
        return ((PullToRefreshExpandableListView) main.findViewById(R.id.list)).getRefreshableView();
    }

    PlayActivity tap(String... rows) {
        return HostDriver.start(rows(rows));
    }

    /**
     * Returns the Intent of the activity the last click started, without starting it, so a caller
     * can start it through HostDriver.start or drive its lifecycle with Robolectric.buildActivity.
     */
    Intent rows(String... rows) {
        ExpandableListView list = tree();
        for (String row : rows) {
            // Each name is looked up afresh after the previous click, because clicking a DVS
            // replaces the tree with its channels, as in ("仓库", "仓库-1").
            HostDriver.waitFor(() -> list.getExpandableListAdapter() != null && find(list, row) != null, 10);
            int[] at = find(list, row);
            // A child index of -1 marks a group row, which is clicked at its own flat position.
            if (at[1] < 0) {
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(at[0])), 0);
                continue;
            }
            // The group is expanded first, because a child of a collapsed group has no flat
            // position to click.
            list.expandGroup(at[0]);
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(at[0], at[1])), 0);
        }
        return HostDriver.nextStarted(10);
    }

    /**
     * Scans the groups in order and, within each group, its children before moving to the next
     * group, so with duplicate names the first match in that order wins. A group gives {group,
     * -1}, a child gives {group, child}, and an absent name gives null. It looks through the
     * children even of collapsed groups, and it assumes every adapter item is a DeviceInfo.
     */
    static int[] find(ExpandableListView list, String name) {
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (((DeviceInfo) list.getExpandableListAdapter().getGroup(g)).nodeName.equals(name)) {
                return new int[] { g, -1 };
            }
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                if (((DeviceInfo) list.getExpandableListAdapter().getChild(g, c)).nodeName.equals(name)) {
                    return new int[] { g, c };
                }
            }
        }
        return null;
    }

    /** Opens a device and waits until its video plays. */
    PlayActivity play(String... rows) {
        PlayActivity play = open(rows);
        // A video counts as playing only once the activity's flag is set and its spinner is gone.
        HostDriver.waitFor(() -> play.videoStarted && play.progressBar.getVisibility() == View.GONE, 10);
        return play;
    }

    /** Waits out the app's 500 ms guard against rapid taps. */
    static void pause() {
        long t = System.currentTimeMillis();
        // The condition requires more than 510 ms of wall time, 10 ms beyond the 500 ms guard.
        HostDriver.waitFor(() -> System.currentTimeMillis() - t > 510, 2);
    }

    static void press(PlayActivity play, int control) {
        pause();
        // The click goes to the control's iv_hm_pu_bg child, the same target the tests long-click
        // for talk.
        play.findViewById(control).findViewById(R.id.iv_hm_pu_bg).performClick();
        // With a condition that is already true this is a single waitFor pass, the idiom these
        // tests use after a click before they assert.
        HostDriver.waitFor(() -> true, 1);
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", so equals and startsWith on the result
        // never throw before any toast has shown.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static ShadowHMJniInterface.Camera camera(String sn) {
        // The entry exists only once the app has logged in to that camera, so a null result means
        // the camera was never opened.
        return ShadowHMJniInterface.cameras.get(sn);
    }

    /** The video of that camera plays on the screen. */
    static boolean playing(PlayActivity play, String sn) {
        // The null check comes first. A videoStream of 0 is the closed state that the leaving test
        // asserts after the screen is destroyed.
        return camera(sn) != null && camera(sn).videoStream != 0 && play.videoStarted;
    }

    static String label(PlayActivity play, int control) {
        return ((TextView) play.findViewById(control).findViewById(R.id.tv_hm_pu_text)).getText().toString();
    }

    static void touch(View v, long down, long time, int action, float x, float y) {
        // The event carries no meta state and is recycled once the view has handled it.
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A swipe across the video: to the left (-1) shows the next channel, to the right (1) the previous. */
    static void swipe(PlayActivity play, int direction) {
        pause();
        View v = play.findViewById(R.id.play_view);
        // A swipe to the left starts 10 px from the right edge, and a swipe to the right starts 10
        // px from the left edge.
        float from = direction < 0 ? v.getWidth() - 10 : 10;
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, from, 100);
        // There are four moves of 70 px, 10 ms apart, and the up event comes at 280 px from the
        // start after 50 ms. For a view 1000 px wide and direction -1: down at 990, then moves to
        // 920, 850, 780 and 710, and up at 710.
        for (int i = 1; i <= 4; i++) {
            touch(v, t, t + 10 * i, MotionEvent.ACTION_MOVE, from + direction * 70 * i, 100);
        }
        touch(v, t, t + 50, MotionEvent.ACTION_UP, from + direction * 280, 100);
    }

    /** A tap on the video at a fraction of its width and height. */
    static void tap(PlayActivity play, float fx, float fy) {
        pause();
        View v = play.findViewById(R.id.play_view);
        long t = SystemClock.uptimeMillis();
        // The fractions are scaled by the view's size. For example, (0.5, 0.1) lands at the middle
        // of the top tenth, where the edge test expects the "up" PTZ command.
        touch(v, t, t, MotionEvent.ACTION_DOWN, fx * v.getWidth(), fy * v.getHeight());
        touch(v, t, t + 50, MotionEvent.ACTION_UP, fx * v.getWidth(), fy * v.getHeight());
        long w = System.currentTimeMillis();
        // Before returning, it waits more than 400 ms of wall time after the up event, which keeps
        // taps made in a loop spaced apart.
        HostDriver.waitFor(() -> System.currentTimeMillis() - w > 400, 2);
    }

    static List<int[]> ptz(String sn) {
        return ShadowHMJniInterface.cameras.get(sn).ptz;
    }

    @Test
    public void aCameraOfTheTreeOpensAndItsVideoPlays() {
        // The first test in the file to open 大门; it establishes that the default stream is the sub
        // stream, videoStream 2.
        PlayActivity play = play("大门");
        // on the mobile network the app opens the sub stream, and says so
        assertEquals(2, ShadowHMJniInterface.cameras.get("HM00000001").videoStream);
        assertEquals("标清", label(play, R.id.btn_quality));
        assertEquals(View.GONE, play.progressText.getVisibility());
    }

    @Test
    public void aRefusedDeviceLoginShowsItsText() {
        main = HostDriver.login("demo", "123456");
        // The test waits until the tree lists 大门 before taking the camera offline, so only the
        // device login can fail, not the tree read.
        HostDriver.waitFor(() -> tree().getExpandableListAdapter() != null && find(tree(), "大门") != null, 10);
        // the camera goes offline after the tree was read
        ShadowHMJniInterface.devices.get("HM00000001").online = false;
        PlayActivity play = tap("大门");
        HostDriver.waitFor(() -> play.getString(R.string.login_device_fail).equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(View.GONE, play.progressBar.getVisibility());
        // After the failure, the spinner is hidden and no switch is left pending.
        assertFalse(play.switchingVideo);
    }

    @Test
    public void edgeTapsTurnTheCameraZoomButtonsZoomAndTheCentreTogglesTheControls() {
        PlayActivity play = play("大门");
        // up, left, down, right, each followed by a stop (6), at the saved PTZ speed
        float[][] edges = { { 0.5f, 0.1f }, { 0.1f, 0.5f }, { 0.5f, 0.9f }, { 0.9f, 0.5f } };
        // Tap i produces two commands, so after it the list holds 2i+2 entries, with the move at
        // 2i and the stop at 2i+1. For example, i = 2 taps (0.5, 0.9), waits for 6 entries, and
        // expects {0, 3, 5} at index 4 and {0, 6, 5} at index 5.
        for (int i = 0; i < 4; i++) {
            tap(play, edges[i][0], edges[i][1]);
            int commands = 2 * i + 2;
            HostDriver.waitFor(() -> ptz("HM00000001").size() == commands, 2);
            assertArrayEquals(new int[] { 0, i + 1, 5 }, ptz("HM00000001").get(2 * i));
            assertArrayEquals(new int[] { 0, 6, 5 }, ptz("HM00000001").get(2 * i + 1));
        }
        // Edge taps leave the control bar hidden; only the centre tap toggles it.
        assertEquals(View.GONE, play.findViewById(R.id.control_bar).getVisibility());
        tap(play, 0.5f, 0.5f);
        HostDriver.waitFor(() -> play.findViewById(R.id.control_bar).getVisibility() == View.VISIBLE, 2);
        press(play, R.id.btn_more);
        press(play, R.id.btn_zoom_in);
        press(play, R.id.btn_zoom_out);
        // The four edge taps filled indexes 0 to 7, so opening "more" must send no PTZ command for
        // the zoom commands to land at 8 and 9.
        assertArrayEquals(new int[] { 0, 9, 5 }, ptz("HM00000001").get(8));
        assertArrayEquals(new int[] { 0, 10, 5 }, ptz("HM00000001").get(9));
        tap(play, 0.5f, 0.5f);
        HostDriver.waitFor(() -> play.findViewById(R.id.control_bar).getVisibility() == View.GONE, 2);
    }

    @Test
    public void aQueuedCameraLoginStaysWithItsCameraWhileAnotherIsTapped() {
        main = HostDriver.login("demo", "123456");
        HostDriver.waitFor(() -> tree().getExpandableListAdapter() != null && find(tree(), "大门") != null, 10);
        int[] at = find(tree(), "大门");
        // The node id of 大门 is the value the session must show once the tap has queued its login.
        int gate = ((DeviceInfo) tree().getExpandableListAdapter().getChild(at[0], at[1])).nodeId;
        // the SDK worker is busy, so the login of 大门 waits in its queue
        CountDownLatch busy = new CountDownLatch(1);
        // This task blocks the executor until the latch opens, so any SDK work submitted after it
        // waits in the queue.
        TaskExecutor.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Clearing the id first means the wait that follows proves this tap set it, not an earlier
        // state.
        SdkEngine.getInstance().getSession().deviceNodeId = 0;
        PlayActivity play = tap("大门");
        HostDriver.waitFor(() -> SdkEngine.getInstance().getSession().deviceNodeId == gate, 5);
        // meanwhile a channel of 仓库 is tapped, whose rights and privacy are asked first
        rows("仓库", "仓库-1");
        busy.countDown();
        HostDriver.waitFor(() -> playing(play, "HM00000001"), 10);
        // No camera entry for HM00000002 means the queued work never logged in to the other
        // channel's device.
        assertNull(camera("HM00000002"));
    }

    @Test
    public void hdSdSwitchReopensTheVideoAndShowsTheQuality() {
        PlayActivity play = play("大门");
        press(play, R.id.btn_quality);
        HostDriver.waitFor(() -> !play.switchingQuality, 10);
        // Switching the quality moves the stream from 2 (sub) to 1, and the label follows.
        assertEquals(1, ShadowHMJniInterface.cameras.get("HM00000001").videoStream);
        assertEquals("高清", label(play, R.id.btn_quality));
        assertEquals(View.GONE, play.progressBar.getVisibility());
    }

    @Test
    public void listeningPausesWhileTalkingAndResumesAfter() {
        PlayActivity play = play("大门");
        ShadowHMJniInterface.Camera camera = ShadowHMJniInterface.cameras.get("HM00000001");
        press(play, R.id.btn_audio);
        HostDriver.waitFor(() -> play.audioOn, 10);
        assertTrue(camera.audio);
        assertEquals("停止监听", label(play, R.id.btn_audio));
        View talk = play.findViewById(R.id.btn_talk).findViewById(R.id.iv_hm_pu_bg);
        // Talk is held by a long click and released by an ACTION_UP sent straight to the same
        // view.
        talk.performLongClick();
        HostDriver.waitFor(() -> play.talkOn, 10);
        assertTrue(camera.talk);
        // Listening is paused in the fake camera while talking and is restored after the release.
        assertFalse(camera.audio);
        assertEquals("对讲中", label(play, R.id.btn_talk));
        long t = SystemClock.uptimeMillis();
        touch(talk, t, t, MotionEvent.ACTION_UP, 1, 1);
        HostDriver.waitFor(() -> !play.talkOn && play.audioOn, 10);
        assertFalse(camera.talk);
        assertTrue(camera.audio);
        press(play, R.id.btn_audio);
        HostDriver.waitFor(() -> !play.audioOn, 10);
        assertFalse(camera.audio);
        assertEquals("监听", label(play, R.id.btn_audio));
    }

    @Test
    public void recordingShowsItsTimeAndLeavesAFileOfTheStream() {
        PlayActivity play = play("大门");
        press(play, R.id.btn_record);
        TextView time = play.findViewById(R.id.record_time);
        // The timer text reaching one second shows the recording clock is running before it is
        // stopped.
        HostDriver.waitFor(() -> "00:00:01".equals(time.getText().toString()), 5);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("停止录像", label(play, R.id.btn_record));
        press(play, R.id.btn_record);
        HostDriver.waitFor(() -> !play.recording, 10);
        assertEquals(play.getString(R.string.stop_record), toast());
        // The recording directory is found from the static path of the last recording; the test
        // expects it to hold exactly this one file.
        File[] files = new File(PlayActivity.currentFilePath).getParentFile().listFiles();
        assertEquals("records", files[0].getParentFile().getName());
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("大门-") && files[0].getName().endsWith(".hmv"));
        assertTrue(files[0].length() > 0);
        // The file size must equal the bytes the fake camera reported as recorded, so nothing is
        // dropped or padded.
        assertEquals(camera("HM00000001").recordedBytes, files[0].length());
    }

    @Test
    public void aSnapshotIsSavedAsAPictureAndScannedIntoTheMediaStore() throws IOException {
        PlayActivity play = play("大门");
        press(play, R.id.btn_capture);
        HostDriver.waitFor(() -> toast().startsWith(play.getString(R.string.capture_success)), 10);
        File file = new File(PlayActivity.capturePath);
        // The toast is the success text followed by the file path, which is where the test reads
        // the picture.
        assertEquals(play.getString(R.string.capture_success) + file, toast());
        assertEquals("pictures", file.getParentFile().getName());
        byte[] png = Files.readAllBytes(file.toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved PNG is decoded back to check its width and one pixel against the frame the
        // fake camera supplies.
        assertEquals(64, picture.getWidth());
        assertEquals(0xff204060, picture.getPixel(20, 20));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
    }

    @Test
    public void armingStateIsReadBackAndToggled() {
        PlayActivity play = play("仓库", "仓库-2");
        // The label offers the opposite of the current state: 撤防 is shown while the camera reports
        // being armed, and the test waits for it because the state is read back after the video
        // opens.
        HostDriver.waitFor(() -> "撤防".equals(label(play, R.id.btn_arm)), 5);
        press(play, R.id.btn_arm);
        HostDriver.waitFor(() -> !camera("HM00000002").armed && "布防".equals(label(play, R.id.btn_arm)), 5);
        assertEquals(play.getString(R.string.disarming_success), toast());
        press(play, R.id.btn_arm);
        HostDriver.waitFor(() -> camera("HM00000002").armed && "撤防".equals(label(play, R.id.btn_arm)), 5);
        assertEquals(play.getString(R.string.arming_success), toast());
    }

    @Test
    public void swipesStepThroughTheChannelsAndWrapAtBothEnds() {
        PlayActivity play = play("大门");
        // the channels of online devices, in tree order: 仓库-1..4, then 大门
        swipe(play, -1);
        HostDriver.waitFor(() -> playing(play, "HM00000002"), 10);
        assertEquals(0, camera("HM00000001").logins);
        assertEquals(0, play.channelIndex);
        swipe(play, 1);
        HostDriver.waitFor(() -> playing(play, "HM00000001"), 10);
        assertEquals(0, camera("HM00000002").logins);
        // A right swipe from 大门 steps back to 仓库-4, the fourth channel, at index 3.
        swipe(play, 1);
        HostDriver.waitFor(() -> playing(play, "HM00000002"), 10);
        assertEquals(3, play.channelIndex);
    }

    /** Answers yes to a push message of that camera and opens the live view it asks for. */
    PlayActivity fromPush(String sn) {
        // The push names the camera by serial and channel "2". The message is tapped, the dialog's
        // left button confirms, and the live view it starts is returned.
        PushMessageActivity message = HostDriver.start(new Intent(main, PushMessageActivity.class)
                .putExtra("push", sn + " 移动侦测报警").putExtra("sn", sn).putExtra("channel", "2"));
        message.findViewById(R.id.tv_push_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_left).performClick();
        return HostDriver.start(HostDriver.nextStarted(20));
    }

    @Test
    public void withNoCameraOnlineASwipeStaysPut() {
        ShadowHMJniInterface.reset();
        ShadowHMJniInterface.devices.get("HM00000004").online = false;
        // The shadow is reset first, so the offline flag set on HM00000004 is the only change from
        // the default data.
        main = HostDriver.login("guest", "654321", false);
        PlayActivity play = fromPush("HM00000004");
        HostDriver.waitFor(() -> play.getString(R.string.login_device_fail).equals(toast()), 10);
        swipe(play, -1);
        swipe(play, 1);
        // With no online device there is no channel to step to, so neither swipe starts a switch.
        assertFalse(play.switchingVideo);
    }

    @Test
    public void fromAPushOfAVideoServerASwipeWrapsToTheLastChannel() {
        main = HostDriver.login("demo", "123456");
        PlayActivity play = fromPush("HM00000002");
        HostDriver.waitFor(() -> playing(play, "HM00000002"), 10);
        // the server itself is no entry of the channel list
        swipe(play, 1);
        HostDriver.waitFor(() -> playing(play, "HM00000001"), 10);
    }

    @Test
    public void storePatrolUploadsTheSnapshotWithThePickedItems() {
        PlayActivity play = play("大门");
        pause();
        play.findViewById(R.id.btn_patrol).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.patrol_panel).getVisibility());
        ListView items = play.findViewById(R.id.lv_patrol);
        // The platform offers three patrol items for demo.
        assertEquals(3, items.getCount());
        items.performItemClick(null, 0, 0);
        // Picking rows 0 and 2 is recorded as patrol type ids "1,3", joined by a comma in list
        // order.
        items.performItemClick(null, 2, 0);
        pause();
        play.findViewById(R.id.tv_confirm).performClick();
        HostDriver.waitFor(() -> toast().equals("保存巡店记录成功"), 10);
        // The newest record is the one this upload created.
        Map<String, String> record = ShadowHMJniInterface.patrolRecords.get(ShadowHMJniInterface.patrolRecords.size() - 1);
        assertEquals("1", record.get("deviceID"));
        assertEquals("大门", record.get("deviceName"));
        assertEquals("1,3", record.get("patrolTypeIDs"));
        assertFalse(record.get("imageFile").isEmpty());
        // After a successful upload the panel closes and the patrol button returns.
        assertEquals(View.GONE, play.findViewById(R.id.patrol_panel).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.btn_patrol).getVisibility());
    }

    @Test
    public void anAccountWithoutThePatrolRightHasNoPatrolButton() {
        main = HostDriver.login("guest", "654321");
        PlayActivity play = tap("收银台");
        // The guest account lacks the patrol right, so the button is hidden as soon as the screen
        // opens.
        assertEquals(View.GONE, play.findViewById(R.id.btn_patrol).getVisibility());
    }

    @Test
    public void leavingClosesTalkAudioRecordVideoAndTheLogin() {
        main = HostDriver.login("demo", "123456");
        // The activity is built through a controller so the test can run pause, stop and destroy
        // itself after back is pressed.
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class, rows("大门")).setup();
        PlayActivity play = screen.get();
        HostDriver.waitFor(() -> play.videoStarted, 10);
        press(play, R.id.btn_audio);
        press(play, R.id.btn_record);
        HostDriver.waitFor(() -> play.audioOn && play.recording, 10);
        play.findViewById(R.id.btn_talk).findViewById(R.id.iv_hm_pu_bg).performLongClick();
        HostDriver.waitFor(() -> play.talkOn, 10);
        play.onBackPressed();
        assertTrue(play.isFinishing());
        screen.pause().stop().destroy();
        ShadowHMJniInterface.Camera camera = camera("HM00000001");
        // The login count dropping to 0 shows the device login was closed on leaving. Closing the
        // recording keeps its bytes.
        HostDriver.waitFor(() -> camera.logins == 0, 10);
        assertEquals(0, camera.videoStream);
        assertFalse(camera.audio || camera.talk);
        assertTrue(camera.recordedBytes > 0);
    }

    @Test
    public void controlsTheCameraLacksAreRefused() {
        PlayActivity play = play("仓库", "仓库-1");
        // The top edge tap would send a PTZ up command; on 仓库-1 it only shows the refusal toast.
        tap(play, 0.5f, 0.1f);
        HostDriver.waitFor(() -> play.getString(R.string.no_right_access).equals(toast()), 2);
        // The toasts are cleared between checks, so each assertion sees the refusal caused by its
        // own action.
        ShadowToast.reset();
        press(play, R.id.btn_audio);
        assertEquals(play.getString(R.string.no_right_access), toast());
        ShadowToast.reset();
        play.findViewById(R.id.btn_talk).findViewById(R.id.iv_hm_pu_bg).performLongClick();
        HostDriver.waitFor(() -> true, 1);
        assertEquals(play.getString(R.string.no_right_access), toast());
        ShadowHMJniInterface.Camera camera = camera("HM00000002");
        // None of the refused actions reached the fake camera.
        assertTrue(camera.ptz.isEmpty());
        assertFalse(camera.audio || camera.talk);
    }

    @Test
    public void patrolNeedsAnItemAndAFailedUploadKeepsThePanel() {
        PlayActivity play = play("大门");
        pause();
        play.findViewById(R.id.btn_patrol).performClick();
        // Confirming with nothing picked only prompts; no upload starts.
        play.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择巡查项", toast());
        ((ListView) play.findViewById(R.id.lv_patrol)).performItemClick(null, 1, 0);
        // the item was removed on the platform meanwhile
        ShadowHMJniInterface.patrolTypes.get("demo").remove("2");
        int records = ShadowHMJniInterface.patrolRecords.size();
        pause();
        play.findViewById(R.id.tv_confirm).performClick();
        HostDriver.waitFor(() -> toast().equals("保存巡店记录失败"), 10);
        // A failed upload adds no record and leaves the panel open with confirm enabled for a
        // retry.
        assertEquals(records, ShadowHMJniInterface.patrolRecords.size());
        assertEquals(View.VISIBLE, play.findViewById(R.id.patrol_panel).getVisibility());
        assertTrue(play.findViewById(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void fromTheLanListSwipesStepThroughTheLanCameras() {
        ShadowHMJniInterface.reset();
        Robolectric.buildActivity(LauchActivity.class).setup();
        // The path runs from splash to login, then the LAN button on the login screen opens the
        // list.
        HostDriver.start(HostDriver.nextStarted(10)).findViewById(R.id.btn_lan).performClick();
        com.syrovan.home.LanListActivity lan = HostDriver.start(HostDriver.nextStarted(5));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) lan.findViewById(R.id.lv_list)).getRefreshableView();
        // 大门, then the four channels of 仓库
        HostDriver.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 5, 10);
        // The first data row, 大门, sits right after the header rows.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        PlayActivity play = HostDriver.start(HostDriver.nextStarted(5));
        HostDriver.waitFor(() -> playing(play, "HM00000001"), 10);
        swipe(play, 1);
        HostDriver.waitFor(() -> playing(play, "HM00000002"), 10);
        assertEquals(0, camera("HM00000001").logins);
        // A right swipe from 大门 wraps to the last LAN channel, 仓库-4 at index 3. A left swipe from
        // there wraps back to 大门.
        assertEquals(3, play.channelIndex);
        swipe(play, -1);
        HostDriver.waitFor(() -> playing(play, "HM00000001"), 10);
        assertEquals(0, camera("HM00000002").logins);
    }
}
