/*
 * Tests of the device tree on the main screen. open() logs in and sets main and list, and every
 * other helper needs both. rows() renders each laid-out row as "name[online/total]:icon" so a
 * whole tree can be compared as one list, and tap() and row() find rows by the text shown. The
 * tests cover expanding groups, entering a DVS, going back with the back key, searching,
 * pull-to-refresh, deleting by long press, and the rights that gate adding and deleting.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.custom.HMInput;

@RunWith(RobolectricTestRunner.class)
public class DeviceTreeTest extends HostTest {
    MainActivity main;
    ExpandableListView list;

    void open(String user, String password) {
        main = HostDriver.login(user, password);
        HostDriver.waitFor(() -> main.findViewById(R.id.list) != null, 10);
        list = ((PullToRefreshExpandableListView) main.findViewById(R.id.list)).getRefreshableView();
        // The wait requires laid-out rows, not just an adapter, because the helpers read child
        // views.
        HostDriver.waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0, 10);
    }

    /** The shown rows: name, [online/total] and icon. */
    List<String> rows() {
        HostDriver.waitFor(() -> true, 1);
        List<String> rows = new ArrayList<>();
        // Only the rows that are laid out are visited, so the result reflects the screen rather
        // than the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The shadow reports the resource id the drawable was created from, which is turned
            // into its entry name below.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.folder)).getDrawable()).getCreatedFromResId();
            // The empty string forces string joining of the two CharSequences. For example, "总店"
            // and "[2/2]" with the online folder icon give "总店[2/2]:list_camera_folder_online".
            rows.add(((TextView) row.findViewById(R.id.device)).getText() + "" + ((TextView) row.findViewById(R.id.number)).getText()
                    + ":" + main.getResources().getResourceEntryName(icon));
        }
        return rows;
    }

    View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.device)).getText().toString().equals(name)) {
                return row;
            }
        }
        // The failure message lists the rows that are shown, to help when a name is missing.
        throw new AssertionError(name + " not shown in " + rows());
    }

    void tap(String name) {
        View row = row(name);
        // The position is derived from the row view, so the click matches the row whatever was
        // expanded before it.
        list.performItemClick(row, list.getPositionForView(row), 0);
        HostDriver.waitFor(() -> true, 1);
    }

    void back() {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The root as it looks with both groups collapsed.
     */
    static final List<String> ROOT = List.of("分店[0/1]:list_camera_folder_offline", "总店[2/2]:list_camera_folder_online");

    @Test
    public void treeShowsCountsAndIconsOpensADvsAndGoesBackUp() {
        open("demo", "123456");
        assertEquals(ROOT, rows());
        tap("分店");
        tap("总店");
        // An expanded group's icon gains the _press suffix, and the DVS 仓库 shows its own
        // [online/total] count.
        assertEquals(List.of("分店[0/1]:list_camera_folder_offline_press", "后门:list_camera_offline",
                "总店[2/2]:list_camera_folder_online_press", "仓库[4/4]:list_camera_dvs_online", "大门:list_camera_online"), rows());
        // Tapping a DVS replaces the tree with its channels, and back() restores the collapsed
        // root.
        tap("仓库");
        assertEquals(List.of("仓库-1:list_camera_online", "仓库-2:list_camera_online", "仓库-3:list_camera_online",
                "仓库-4:list_camera_online"), rows());
        back();
        assertEquals(ROOT, rows());
    }

    @Test
    public void searchFiltersByKeywordAndBackClearsIt() {
        open("demo", "123456");
        ((HMInput) main.findViewById(R.id.keyvalue)).setText("门");
        main.findViewById(R.id.find).performClick();
        // the filtered tree shows (142), then the reloaded list shows it again (141), which ends the refresh
        DeviceListFragment home = (DeviceListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The refresh counts as done once the fragment's timer is cleared and 总店 counts only 大门 as
        // a match.
        HostDriver.waitFor(() -> home.refreshTimer == null && rows().get(1).startsWith("总店[1/1]"), 10);
        tap("总店");
        assertEquals("大门:list_camera_online", rows().get(2));
        back();
        HostDriver.waitFor(() -> rows().equals(ROOT), 10);
    }

    @Test
    public void pullToRefreshReloadsFromThePlatform() {
        open("demo", "123456");
        // Moving HM00000009 to demo's account means the reload must find a third device under 总店.
        ShadowHMJniInterface.devices.get("HM00000009").account = "demo";
        PullToRefreshExpandableListView refresh = main.findViewById(R.id.list);
        long t = SystemClock.uptimeMillis();
        // The drag goes down from y 20 to 600 in 40 px steps, enough to pull past the refresh
        // threshold.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(refresh.isRefreshing());
        HostDriver.waitFor(() -> rows().get(1).startsWith("总店[3/3]") && !refresh.isRefreshing(), 10);
    }

    @Test
    public void longPressDeletesADeviceAndTheListReloadsWithoutIt() {
        open("demo", "123456");
        tap("总店");
        row("大门").performLongClick();
        HostDriver.dialogWith(R.id.bt_alert_left).findViewById(R.id.bt_alert_left).performClick();
        HostDriver.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10);
        // The tree reloads from the platform after deleting, so 总店 drops to [1/1].
        HostDriver.waitFor(() -> rows().get(1).startsWith("总店[1/1]"), 10);
        tap("总店");
        assertEquals(List.of("分店[0/1]:list_camera_folder_offline", "总店[1/1]:list_camera_folder_online_press",
                "仓库[4/4]:list_camera_dvs_online"), rows());
    }

    @Test
    public void theDevicesRightsCountWithoutThePlatformsPowerBit() {
        ShadowHMJniInterface.reset();
        // The account's own power value is set so that only the rights granted by the cameras can
        // show the add button.
        ShadowHMJniInterface.accounts.get("demo").powerValue = 1;
        main = HostDriver.login("demo", "123456", false);
        HostDriver.waitFor(() -> main.findViewById(R.id.adddevice) != null, 10);
        // the cameras grant demo the add/delete right (0x800000)
        assertEquals(View.VISIBLE, main.findViewById(R.id.adddevice).getVisibility());
    }

    @Test
    public void withoutTheDeleteRightNothingIsUnbound() {
        open("guest", "654321");
        tap("分店");
        row("收银台").performLongClick();
        HostDriver.dialogWith(R.id.bt_alert_left).findViewById(R.id.bt_alert_left).performClick();
        assertEquals("对不起，你没有删除权限", ShadowToast.getTextOfLatestToast());
        // The refusal is decided before the unbind, so HM00000004 stays bound to guest.
        assertEquals("guest", ShadowHMJniInterface.devices.get("HM00000004").account);
    }
}
