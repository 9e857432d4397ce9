/*
 * Robolectric tests of recording playback, both remote and local. openRecordings chooses local or
 * remote in the More tab's dialog. For remote recordings, tap selects a camera in the
 * RemotePlaybackList tree, pick fills DateTimePickerActivity and starts the search, and found
 * waits for PlaybackFileList to finish loading. rows reads the file names, and playRow opens
 * PlaybackDisplay and goes through pause, resume, an optional seek and play to the end. Times are
 * entered as "yyyy-MM-dd HH:mm".
 */
package com.syrovan.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.home.MainActivity;
import com.syrovan.utility.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends HostTest {
    /** From the main screen: More → recordings, then local (left) or remote (right). */
    static void openRecordings(MainActivity main, boolean remote) {
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.ll_more_playback) != null, 10);
        main.findViewById(R.id.ll_more_playback).performClick();
        // In the dialog, the left button opens local recordings and the right one remote.
        ShadowDialog.getLatestDialog().findViewById(remote ? R.id.bt_alert_right : R.id.bt_alert_left).performClick();
    }

    /** Taps the tree row with the name: a group, or a child of a group. */
    static void tap(RemotePlaybackList list, String name) {
        ExpandableListView tree = list.deviceListView;
        // groupItems and childItems are read only after the tree has its adapter.
        HostDriver.waitFor(() -> tree.getExpandableListAdapter() != null, 10);
        for (int g = 0; g < list.groupItems.size(); g++) {
            List<?> children = (List<?>) list.childItems.get(g);
            // c = -1 stands for the group row itself and 0 upward for its children, so one loop
            // finds names at both levels.
            for (int c = -1; c < children.size(); c++) {
                DeviceInfo item = (DeviceInfo) (c < 0 ? list.groupItems.get(g) : children.get(c));
                if (item.nodeName.equals(name)) {
                    // Waits for the matched device to come online before tapping it.
                    HostDriver.waitFor(() -> item.online, 10);
                    tree.expandGroup(g);
                    // performItemClick takes a position in the flattened list, so the packed
                    // position is converted; the group is expanded first so that its children have
                    // a position.
                    tree.performItemClick(null, tree.getFlatListPosition(c < 0 ? ExpandableListView.getPackedPositionForGroup(g)
                            : ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
            }
        }
        // Reached only when no group or child has that name.
        throw new AssertionError(name + " not in the tree");
    }

    /** Taps a time field and sets "yyyy-MM-dd HH:mm" in the date/time dialog it opens. */
    static void choose(EditText field, String when) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Splitting on '-', ' ' and ':' gives five parts, e.g. "2024-05-01 08:00" → 2024, 05, 01,
        // 08, 00; DatePicker months start at 0, hence May becomes 4 below.
        String[] v = when.split("[- :]");
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(Integer.parseInt(v[0]), Integer.parseInt(v[1]) - 1, Integer.parseInt(v[2]));
        ((TimePicker) dialog.findViewById(R.id.timepicker)).setHour(Integer.parseInt(v[3]));
        ((TimePicker) dialog.findViewById(R.id.timepicker)).setMinute(Integer.parseInt(v[4]));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the exact string checks that the chosen value comes back in the field in the
        // same format.
        HostDriver.waitFor(() -> when.equals(field.getText().toString()), 5);
    }

    /** Fills in the time picker the app opened: range, NVS option, record type boxes; then Search. */
    static DateTimePickerActivity pick(String from, String to, boolean nvs, boolean... types) {
        DateTimePickerActivity picker = HostDriver.start(HostDriver.nextStarted(10));
        choose(picker.startTimeEdit, from);
        choose(picker.endTimeEdit, to);
        ((CheckBox) picker.findViewById(R.id.cb_nvs)).setChecked(nvs);
        // The types fill the boxes in order; boxes with no type given keep their current state, so
        // pick(from, to, nvs) changes none of the three.
        int[] boxes = {R.id.cb_type1, R.id.cb_type2, R.id.cb_type3};
        for (int i = 0; i < types.length; i++) {
            ((CheckBox) picker.findViewById(boxes[i])).setChecked(types[i]);
        }
        picker.findViewById(R.id.btn_search_device).performClick();
        return picker;
    }

    /** The file list the search opened, once its search is over. */
    static PlaybackFileList found() {
        PlaybackFileList files = HostDriver.start(HostDriver.nextStarted(10));
        // isLoading turns false when the search ends, whether or not any files were found.
        HostDriver.waitFor(() -> !files.playerHelper.isLoading(), 20);
        return files;
    }

    /** Lets the host's clock run on for the given millis. */
    static void pass(long millis) {
        // The end point is computed once, and the condition holds only when uptime reaches it.
        long end = android.os.SystemClock.uptimeMillis() + millis;
        HostDriver.waitFor(() -> android.os.SystemClock.uptimeMillis() >= end, 10);
    }

    static List<String> rows(PlaybackFileList files) {
        ListView view = files.findViewById(R.id.lv_record_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates each row, so every row is read and not only
            // the visible ones.
            rows.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.tv_recordfile_name)).getText().toString());
        }
        return rows;
    }

    /** Taps a row and runs the player it opens; pauses, resumes, seeks (to a second >= 0) and plays to the end. */
    static void playRow(PlaybackFileList files, int row, String total, int seekTo) {
        ListView view = files.findViewById(R.id.lv_record_list);
        // The view is null; only the row position is passed to the list's click handling.
        view.performItemClick(null, row, row);
        // An ActivityController builds the player so that it can be taken through pause, stop and
        // destroy at the end.
        ActivityController<PlaybackDisplay> player = Robolectric.buildActivity(PlaybackDisplay.class, HostDriver.nextStarted(10)).setup();
        PlaybackDisplay display = player.get();
        TextView time = display.findViewById(R.id.display_time);
        // totalTimeText shows "/" + total, e.g. "/00:30" for a 30-second file.
        HostDriver.waitFor(() -> ("/" + total).equals(display.totalTimeText.getText().toString()), 10);
        // Any time other than 00:00 means playback has started.
        HostDriver.waitFor(() -> !"00:00".equals(time.getText().toString()), 10);
        display.controlButton.performClick();
        // The first press pauses playback, which the pause toast confirms.
        HostDriver.waitFor(() -> display.getString(R.string.playback_pause).equals(ShadowToast.getTextOfLatestToast()), 10);
        pass(1000); // the time shown stops at the next progress tick, up to 500 ms after the pause
        String paused = time.getText().toString();
        pass(10000); // also lets the app's 500 ms click guard pass
        // While paused, the shown time must not change over those 10 seconds.
        assertEquals(paused, time.getText().toString());
        display.controlButton.performClick();
        HostDriver.waitFor(() -> display.getString(R.string.playback_resume).equals(ShadowToast.getTextOfLatestToast()), 10);
        if (seekTo >= 0) {
            display.seekBar.setProgress(seekTo);
            // Calling onStopTrackingTouch after setProgress acts as a user letting go of the
            // thumb; progress above seekTo then shows that playback went on from there.
            display.onStopTrackingTouch(display.seekBar);
            HostDriver.waitFor(() -> display.seekBar.getProgress() > seekTo, 10);
        }
        // The player finishes itself at the end of the file.
        HostDriver.waitFor(display::isFinishing, 60);
        // Runs the player's remaining lifecycle so it is not left open for later steps.
        player.pause().stop().destroy();
    }

    @Test
    public void remoteRecordingsAreFoundAndPlayed() {
        openRecordings(HostDriver.login("demo", "123456"), true);
        tap(HostDriver.start(HostDriver.nextStarted(10)), "大门");
        pick("2024-05-01 00:00", "2024-05-02 00:00", false);
        PlaybackFileList files = found();
        // Rows are listed newest first.
        assertEquals(List.of("2024-05-01 10:00:00", "2024-05-01 09:00:00", "2024-05-01 08:00:00", "2024-04-30 23:50:00"), rows(files));
        // Row 2 is the 08:00 file, which lasts 00:30; the seek goes to second 25.
        playRow(files, 2, "00:30", 25);
        // After the player closes, the remote play time goes back to 0.
        HostDriver.waitFor(() -> SdkEngine.getInstance().getRemoteCurrentTime() == 0, 10);
    }

    @Test
    public void localRecordingIsListedAndPlayed() throws Exception {
        MainActivity main = HostDriver.login("demo", "123456");
        // The file is written to the folder given by buildMediaFilePath for this call, which is
        // where the local list reads from.
        File dir = new File(AppUtils.buildMediaFilePath(4, "", main));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "HM00000001-2024_05_01_08_00_00.hmv"))) {
            // The size is 20 seconds of data at the shadow's local rate, so the player shows a
            // total of 00:20.
            out.write(new byte[ShadowHMJniInterface.LOCAL_BYTES_PER_SECOND * 20]);
        }
        openRecordings(main, false);
        PlaybackFileList files = HostDriver.start(HostDriver.nextStarted(10));
        assertEquals(List.of("HM00000001-2024_05_01_08_00_00.hmv"), rows(files));
        // -1 skips the seek step.
        playRow(files, 0, "00:20", -1);
    }

    @Test
    public void searchChecksTheRangeAndListsFilesDeduplicatedNvsFirstNewestFirst() {
        openRecordings(HostDriver.login("demo", "123456"), true);
        RemotePlaybackList list = HostDriver.start(HostDriver.nextStarted(10));
        tap(list, "大门");
        DateTimePickerActivity picker = pick("2024-05-02 00:00", "2024-05-01 00:00", false);
        // A start time after the end time is refused with this toast, and no screen starts.
        assertEquals("开始时间必须小于结束时间!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The picker stays open after the refusal, so it is closed by hand before the next search.
        picker.finish();
        tap(list, "大门");
        pick("2024-05-01 00:00", "2024-05-02 00:00", true);
        // With NVS on, the 07:00 file comes first, followed by the same four files as before, each
        // listed once, newest first.
        assertEquals(List.of("2024-05-01 07:00:00", "2024-05-01 10:00:00", "2024-05-01 09:00:00", "2024-05-01 08:00:00",
                "2024-04-30 23:50:00"), rows(found()));
        tap(list, "大门");
        // Checking only the second type box narrows the list to the 09:00 file.
        pick("2024-05-01 00:00", "2024-05-02 00:00", false, false, true, false);
        assertEquals(List.of("2024-05-01 09:00:00"), rows(found()));
        tap(list, "大门");
        pick("2024-06-01 00:00", "2024-06-02 00:00", false);
        // A range with no recordings gives an empty list and the "没有录像文件" toast.
        assertEquals(List.of(), rows(found()));
        assertEquals("没有录像文件", ShadowToast.getTextOfLatestToast());
        // The group "仓库" is tapped first, and then its child "仓库-3" is chosen for the search.
        tap(list, "仓库");
        tap(list, "仓库-3");
        pick("2024-05-01 00:00", "2024-05-02 00:00", false);
        assertEquals(List.of("2024-05-01 08:00:00"), rows(found()));
    }

    @Test
    public void withoutTheRightRemoteRecordingsAreRefused() {
        // The guest account lacks the remote playback right, so it gets a refusal toast and no new
        // screen.
        openRecordings(HostDriver.login("guest", "654321"), true);
        HostDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5);
        assertEquals("你没有权限查看远程录像", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
