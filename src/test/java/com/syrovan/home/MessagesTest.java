/*
 * Robolectric tests of the Messages tab: the alarm and system message lists, unread badges,
 * snapshot viewing, live view from an alarm row, and paging. The static helpers are shared, and
 * PatrolTest reuses row. rows waits until a pull-to-refresh list reaches a given row count.
 * scrollToEnd moves to the last row and reports the idle scroll state, after which the tests
 * expect the next page. row turns an adapter position into the child view on screen.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.client.PlayActivity;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends HostTest {

    /** The Messages tab's list (lv_alarm or lv_system) once it shows the given number of rows. */
    static ListView rows(MainActivity main, int id, int count) {
        HostDriver.waitFor(() -> main.findViewById(id) != null, 10);
        ListView list = ((PullToRefreshListView) main.findViewById(id)).getRefreshableView();
        // The adapter holds two entries beyond the data rows, with the header at position 0, so 10
        // messages give a count of 12.
        HostDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2, 10);
        return list;
    }

    /** Scrolls to the end of the list and lets the fling stop there, as a user reaching the last row. */
    static void scrollToEnd(MainActivity main, int id, ListView list) {
        // Selecting count - 2 brings the last data row into view: with 12 entries, that is
        // position 10.
        list.setSelection(list.getAdapter().getCount() - 2);
        // The idle scroll state is reported by hand only once the last row is visible; the paging
        // test relies on this to get more rows.
        HostDriver.waitFor(() -> list.getLastVisiblePosition() >= list.getAdapter().getCount() - 2, 5);
        ((PullToRefreshListView) main.findViewById(id)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The row view at the adapter position (the header is position 0). */
    static View row(ListView list, int position) {
        // getChildAt takes an index among the visible children, so the adapter position is shifted
        // by the first visible one; a position off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void tap(View view) {
        // Both events share one down time, and the up comes 50 ms later at the same point (10,10),
        // so the view sees a short tap and not a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void alarmsWithBadgeSnapshotLiveViewAndMarkAllRead() {
        MainActivity main = HostDriver.login("demo", "123456");
        // unreadImage is the main screen's unread marker, and it shows once unread alarms have
        // loaded.
        HostDriver.waitFor(() -> main.unreadImage.getVisibility() == View.VISIBLE, 10);
        main.findViewById(R.id.msg_layout).performClick();
        ListView list = rows(main, R.id.lv_alarm, 10);
        TextView badge = main.findViewById(R.id.tv_alarm_unread_count);
        // Five alarms are unread before anything is opened; each later step that reads an alarm
        // lowers the badge by one.
        HostDriver.waitFor(() -> "5".equals(badge.getText().toString()), 10);
        assertEquals("大门", ((TextView) row(list, 1).findViewById(R.id.alarm_cameraname)).getText().toString());

        // the newest alarm's snapshot: the picture full screen, the alarm read; a tap closes it
        row(list, 1).findViewById(R.id.alarm_messgae_image).performClick();
        Intent pager = HostDriver.nextStarted(5);
        // The snapshot is passed to the pager as a local file URL.
        assertTrue(pager.getStringExtra("url").startsWith("file:///"));
        // Opening the snapshot marks its alarm read, so the badge goes from 5 to 4.
        assertEquals("4", badge.getText().toString());
        ImagePagerActivity image = HostDriver.start(pager);
        PhotoView photo = image.findViewById(R.id.message_zoom_image);
        HostDriver.waitFor(() -> image.findViewById(R.id.loading).getVisibility() == View.GONE, 10);
        // A width of 160 shows that the real picture was decoded once the loading view went away.
        assertEquals(160, photo.getDrawable().getIntrinsicWidth());
        tap(photo);
        HostDriver.waitFor(image::isFinishing, 5);

        // a row: live view of its online camera; the offline one's text
        list.performItemClick(row(list, 1), 1, 1);
        Intent play = HostDriver.nextStarted(5);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries only a node id, so it is resolved back to the camera serial to
        // prove the right camera opened.
        assertEquals("HM00000001", com.syrovan.control.SdkEngine.getInstance().getDeviceSn(play.getIntExtra("nodeId", 0)));
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        // Row 1 was already read, so only row 2 counts (4 → 3), even though its camera is offline.
        assertEquals("3", badge.getText().toString());

        main.findViewById(R.id.btn_read).performClick();
        // btn_read marks every alarm read, after which both the tab badge and the main screen
        // marker hide.
        HostDriver.waitFor(() -> badge.getVisibility() == View.GONE && main.unreadImage.getVisibility() == View.GONE, 10);
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.alarm_message_unread).getVisibility());
    }

    @Test
    public void alarmsOfTheLast31DaysAndSystemMessagesArePaged() {
        MainActivity main = HostDriver.login("demo", "123456");
        main.findViewById(R.id.msg_layout).performClick();
        ListView alarms = rows(main, R.id.lv_alarm, 10);
        scrollToEnd(main, R.id.lv_alarm, alarms);
        // Waiting for exactly 12 rows after the scroll checks that the alarm list stops at the
        // 31-day window.
        rows(main, R.id.lv_alarm, 12); // the 13th is 33 days old

        // rl_type_system switches to the system message list, which has its own ids and its own
        // paging.
        main.findViewById(R.id.rl_type_system).performClick();
        ListView list = rows(main, R.id.lv_system, 10);
        assertEquals("平台将于今晚23:00升级维护",
                ((TextView) row(list, 1).findViewById(R.id.system_message_title)).getText().toString());
        scrollToEnd(main, R.id.lv_system, list);
        rows(main, R.id.lv_system, 12);
    }
}
