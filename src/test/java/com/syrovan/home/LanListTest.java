/*
 * Tests of the LAN camera list. The list is reached from the login screen or from the main screen,
 * and the tests wait for the fake LAN search to fill it, filter it by keyword and open the tapped
 * camera in the player. Pull-to-refresh is checked to add a camera that newly answers and to empty
 * the list once the phone's Wi-Fi subnet no longer holds any camera. rows() counts only data rows,
 * because the pull-to-refresh wrapper adds header rows to the adapter.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.api.HMDefines;
import com.syrovan.api.ShadowHMJniInterface;
import com.syrovan.client.LauchActivity;
import com.syrovan.client.PlayActivity;

@RunWith(RobolectricTestRunner.class)
public class LanListTest extends HostTest {

    static ListView list(Activity lan) {
        return ((PullToRefreshListView) lan.findViewById(R.id.lv_list)).getRefreshableView();
    }

    /** Rows of the list, header rows left out. */
    static int rows(Activity lan) {
        ListView lv = list(lan);
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void lanListFromLoginFindsFiltersAndPlaysTheTappedCamera() {
        ShadowHMJniInterface.reset();
        Robolectric.buildActivity(LauchActivity.class).setup();
        Activity login = HostDriver.start(HostDriver.nextStarted(10));
        login.findViewById(R.id.btn_lan).performClick();
        LanListActivity lan = HostDriver.start(HostDriver.nextStarted(5));
        // 大门 and the four channels of the DVS 仓库
        HostDriver.waitFor(() -> rows(lan) == 5, 10);
        assertEquals(View.GONE, lan.findViewById(R.id.list_progress).getVisibility());
        EditText key = lan.findViewById(R.id.et_key);
        key.setText("HM00000001");
        // The key matches a serial as well as a channel name, and each key here leaves exactly one
        // row.
        assertEquals(1, rows(lan));
        key.setText("仓库-3");
        assertEquals(1, rows(lan));
        ListView lv = list(lan);
        // The first data row comes right after the header rows, so its position equals the header
        // count.
        int position = lv.getHeaderViewsCount();
        lv.performItemClick(null, position, lv.getAdapter().getItemId(position));
        Intent play = HostDriver.nextStarted(5);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("isLan", false));
        // The Intent carries an index into the static lanDevices list, and the entry there holds
        // the name, channel count and login key of the row that was tapped.
        HMDefines.LanSearchInfo chosen = (HMDefines.LanSearchInfo) LanListActivity.lanDevices.get(play.getIntExtra("index", -1));
        assertEquals("仓库-3路", chosen.name);
        assertEquals(2, chosen.channelCount);
        assertEquals("5678", chosen.loginKey);
    }

    static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    static void pullToRefresh(LanListActivity lan) {
        View pull = lan.findViewById(R.id.lv_list);
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        // The drag goes down from y 10 to 600 in 30 px steps, then releases at 600 to trigger the
        // refresh.
        for (int y = 30; y <= 600; y += 30) {
            touch(pull, MotionEvent.ACTION_MOVE, y);
        }
        touch(pull, MotionEvent.ACTION_UP, 600);
    }

    @Test
    public void refreshListsTheCamerasNowOnThePhonesNetwork() {
        MainActivity main = HostDriver.login("demo", "123456");
        HostDriver.waitFor(() -> main.findViewById(R.id.ib_lan) != null, 10);
        main.findViewById(R.id.ib_lan).performClick();
        LanListActivity lan = HostDriver.start(HostDriver.nextStarted(5));
        HostDriver.waitFor(() -> rows(lan) == 5, 10);
        // 新相机 joins the LAN: the cameras listed stay and it comes beside them
        ShadowHMJniInterface.data.setProperty("lan.HM00000009", "192.168.1.109|80|");
        pullToRefresh(lan);
        // Five cameras become six, so the refresh keeps the earlier rows and adds the new one.
        HostDriver.waitFor(() -> rows(lan) == 6, 10);
        // the phone moves to 10.0.0.5/24, where none of the cameras is
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0500000a;
        dhcp.netmask = 0x00ffffff;
        // The shadow Wi-Fi manager now reports the new address and mask, so the next refresh
        // searches a subnet where no camera is.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        pullToRefresh(lan);
        // The refresh drops all the earlier rows as well, leaving the list empty.
        HostDriver.waitFor(() -> rows(lan) == 0, 10);
    }
}
