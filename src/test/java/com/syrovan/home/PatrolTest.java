/*
 * Robolectric tests of the patrol tab: statistics per inspection item, filtered by camera and date
 * range; editing the item grid; and the paged patrol records. The static helpers are partly reused
 * by VcaTest. pick opens a picker screen, runs a callback on it, and passes its result code and
 * intent back with receiveResult; chooseDevice and daysAgo feed it. counts renders the statistics
 * list as text, so one string comparison checks both names and numbers.
 * ShadowHMJniInterface.patrolTypes holds each user's item list on the server side.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.timessquare.CalendarPickerView;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;

@RunWith(RobolectricTestRunner.class)
public class PatrolTest extends HostTest {

    static MainActivity patrolTab() {
        MainActivity main = HostDriver.login("demo", "123456");
        main.findViewById(R.id.rl_patrol).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.lv_patrol) != null, 10);
        return main;
    }

    /** The statistics rows as "name count" lines. */
    static String counts(MainActivity main) {
        StringBuilder s = new StringBuilder();
        ListView list = main.findViewById(R.id.lv_patrol);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position, so rows off
            // screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            s.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_number)).getText()).append('\n');
        }
        // For example, three rows give "卫生 7\n陈列 4\n消防 6\n", with a newline after the last one as
        // well.
        return s.toString();
    }

    static void waitCounts(MainActivity main, String expected) {
        // The counts arrive some time after each filter change, so they are polled for up to 10.
        HostDriver.waitFor(() -> expected.equals(counts(main)), 10);
    }

    /** Opens the picker the view starts, lets it act on its screen and hands its result back to the screen that asked. */
    static <T extends Activity> void pick(Activity main, int view, java.util.function.Consumer<T> onScreen) {
        main.findViewById(view).performClick();
        Intent request = HostDriver.nextStarted(5);
        T picker = HostDriver.start(request);
        onScreen.accept(picker);
        // The callback must close the picker itself, for example by tapping confirm; if it does
        // not, this fails before any result is passed back.
        assertTrue(picker.isFinishing());
        // The result code and intent are handed back by hand, so the screen that asked receives
        // them as the reply to its request.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the device's row on the device picker. */
    static void chooseDevice(SelectDeviceActivity select, String device) {
        ListView list = ((PullToRefreshListView) select.findViewById(R.id.lv_list)).getRefreshableView();
        // More than two children means data rows are present besides the list's extra entries.
        HostDriver.waitFor(() -> list.getChildCount() > 2, 5);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.device);
            if (name != null && device.equals(name.getText().toString())) {
                // Every row whose name matches is clicked, not only the first; adding the first
                // visible position turns the child index into an adapter position.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
    }

    static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        // A negative DAY_OF_MONTH amount rolls over month and year bounds: 11 days before the 5th
        // lands in the previous month.
        day.add(Calendar.DAY_OF_MONTH, -days);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Zeroing the time keeps one start-of-day value for both selectDate and the formatted
        // from/to text.
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    static int gridCount(MainActivity main) {
        return ((GridView) main.findViewById(R.id.gv_patrol)).getAdapter().getCount();
    }

    /** Types a name in the add-item dialog and confirms it. */
    static void add(MainActivity main, String name) {
        main.findViewById(R.id.tv_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        confirm();
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted, before the caller checks
        // toasts or counts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void statisticsByCameraAndDatesAndItemEditing() {
        MainActivity main = patrolTab();
        waitCounts(main, "卫生 7\n陈列 4\n消防 6\n");

        PatrolTest.<SelectDeviceActivity>pick(main, R.id.rl_device, select -> chooseDevice(select, "大门"));
        assertEquals("大门", ((TextView) main.findViewById(R.id.tv_device)).getText().toString());
        // Once the camera is chosen, the statistics drop to that camera's own numbers.
        waitCounts(main, "卫生 2\n陈列 3\n消防 3\n");

        PatrolTest.<SelectTimeActivity>pick(main, R.id.rl_date, time -> {
            CalendarPickerView calendar = time.findViewById(R.id.calendar_view);
            // Two selectDate calls mark the range, from 11 days back to today.
            calendar.selectDate(daysAgo(11).getTime());
            calendar.selectDate(daysAgo(0).getTime());
            time.findViewById(R.id.tv_yes).performClick();
        });
        String from = new java.text.SimpleDateFormat("yyyy-MM-dd").format(daysAgo(11).getTime());
        String to = new java.text.SimpleDateFormat("yyyy-MM-dd").format(daysAgo(0).getTime());
        // The date field shows from + "至" + to, with both dates as yyyy-MM-dd.
        assertEquals(from + "至" + to, ((TextView) main.findViewById(R.id.tv_time)).getText().toString());
        waitCounts(main, "卫生 3\n陈列 4\n消防 3\n");

        // edit mode: a new item joins the grid; select it and delete it
        main.findViewById(R.id.tv_edit).performClick();
        add(main, "冷柜温度");
        // The grid count goes from 3 to 4 once the new item is accepted.
        HostDriver.waitFor(() -> gridCount(main) == 4, 10);
        GridView grid = main.findViewById(R.id.gv_patrol);
        // The child count is polled as well, because the adapter may grow before the grid lays out
        // the new cell.
        HostDriver.waitFor(() -> grid.getChildCount() == 4, 5);
        assertEquals("冷柜温度", ((TextView) grid.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        main.findViewById(R.id.tv_del).performClick();
        confirm();
        HostDriver.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(3, gridCount(main));
        // The server's item map is back to keys 1 to 3, so the added item is gone there too.
        assertEquals("[1, 2, 3]", ShadowHMJniInterface.patrolTypes.get("demo").keySet().toString());

        TextView selectAll = main.findViewById(R.id.tv_selectall);
        selectAll.performClick();
        // After select all, the same button reads "取消", which offers to undo the selection.
        assertEquals("取消", selectAll.getText().toString());
    }

    @Test
    public void patrolRecordsArePagedWithTheirPhotos() {
        MainActivity main = patrolTab();
        main.findViewById(R.id.rl_recode).performClick();
        PatrolListActivity records = HostDriver.start(HostDriver.nextStarted(5));
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.lv_list)).getRefreshableView();
        // 10 records plus the list's two extra entries.
        HostDriver.waitFor(() -> list.getAdapter().getCount() == 10 + 2, 10);
        View first = MessagesTest.row(list, 1);
        assertEquals("大门", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("卫生,陈列", ((TextView) first.findViewById(R.id.tv_patrol)).getText().toString());
        first.findViewById(R.id.iv_pic).performClick();
        assertTrue(HostDriver.nextStarted(5).getStringExtra("url").endsWith("patrol-01.png"));

        list.setSelection(list.getAdapter().getCount() - 2);
        HostDriver.waitFor(() -> list.getLastVisiblePosition() >= list.getAdapter().getCount() - 2, 5);
        ((PullToRefreshListView) records.findViewById(R.id.lv_list)).onScrollStateChanged(list, 0);
        HostDriver.waitFor(() -> list.getAdapter().getCount() == 12 + 2, 10); // the 13th is 10 days old
    }

    @Test
    public void patrolItemsTake2To8CharactersUniqueAtMost10() {
        MainActivity main = patrolTab();
        main.findViewById(R.id.tv_edit).performClick();
        // A single character, nine characters, and a name with '#' all get the same format toast.
        for (String bad : new String[] {"水", "一二三四五六七八九", "货架#1"}) {
            add(main, bad);
            assertEquals("请输入2-8个字符或汉字，不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        }
        // A name that already exists is refused with its own toast.
        add(main, "卫生");
        assertEquals("巡查项命名不能相同", ShadowToast.getTextOfLatestToast());
        // confirm() presses the positive button of the latest alert dialog; with nothing selected,
        // the toast asks for items to be chosen first.
        main.findViewById(R.id.tv_del).performClick();
        confirm();
        assertEquals("请选择要删除的巡查项", ShadowToast.getTextOfLatestToast());

        // Starting from the 3 existing items, this adds items up to 10, waiting each time for the
        // grid to match.
        for (int i = 4; i <= 10; i++) {
            add(main, "巡查项" + i);
            int count = i;
            HostDriver.waitFor(() -> gridCount(main) == count, 10);
        }
        // At 10 items the add button is refused at once with the limit toast, and the server keeps
        // exactly 10.
        main.findViewById(R.id.tv_add).performClick();
        assertEquals("巡查项最多只能有10项", ShadowToast.getTextOfLatestToast());
        assertEquals(10, ShadowHMJniInterface.patrolTypes.get("demo").size());
    }
}
