/*
 * Tests the traffic statistics screen: only traffic while on the mobile network is counted, it is
 * summed for the day, the week and the month, and clearing empties it. TrafficStats is replaced by
 * the UidTraffic shadow, whose static counters use() raises, and wifi() switches the connectivity
 * state and broadcasts the change so that the monitor can tell which network the bytes belong to.
 * The app stores daily rows in the traffic_statistics table of TrafficDatabase, which the second
 * test fills directly. The @Before step empties that table so every test starts without history.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.deshengzhineng.client.R;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;
import com.syrovan.home.MainActivity;
import com.syrovan.trafficstat.DateUtil;
import com.syrovan.trafficstat.TrafficDatabase;
import com.syrovan.trafficstat.TrafficMonitor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficStatTest.UidTraffic.class)
public class TrafficStatTest extends HostTest {
    /**
     * 1 MB is 1048576 bytes, the unit of the totals the screen shows.
     */
    static final long MB = 1024 * 1024;

    /** The kernel's byte counters of the app's uid: they only grow. */
    @Implements(TrafficStats.class)
    public static class UidTraffic {
        /**
         * The counters are static and nothing resets them, so they carry over from test to test
         * and only grow.
         */
        static long rx = 1000, tx = 1000;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rx;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return tx;
        }
    }

    @Before
    public void noHistoryYet() {
        // The flush runs first, so whatever it writes is removed by the delete that follows.
        TrafficMonitor.getInstance().flush();
        // Gets the database instance before the static deleteAll runs against it.
        TrafficDatabase.getInstance();
        TrafficDatabase.deleteAll("traffic_statistics");
    }

    static void use(long received, long sent) {
        UidTraffic.rx += received;
        UidTraffic.tx += sent;
    }

    static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the WIFI entry changes; it is marked connected or disconnected, in both its
        // detailed and its plain state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Setting the shadow's state sends no broadcast, so the test sends CONNECTIVITY_CHANGE
        // itself.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        HostDriver.waitFor(() -> true, 1);
    }

    static TrafficStatActivity open() {
        MainActivity main = HostDriver.login("demo", "123456");
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.ll_more_trafficstatistic) != null, 10);
        main.findViewById(R.id.ll_more_trafficstatistic).performClick();
        return HostDriver.start(HostDriver.nextStarted(10));
    }

    static String[] shown(TrafficStatActivity stat) {
        return new String[] {((TextView) stat.findViewById(R.id.tv_traffic_day_data)).getText().toString(),
                ((TextView) stat.findViewById(R.id.tv_traffic_week_data)).getText().toString(),
                ((TextView) stat.findViewById(R.id.tv_traffic_month_data)).getText().toString()};
    }

    @Test
    public void onlyMobileTrafficIsCountedAndClearEmptiesIt() {
        use(2 * MB, MB);
        wifi(true);
        use(5 * MB, 5 * MB);
        wifi(false);
        use(MB, MB);
        TrafficStatActivity stat = open();
        // 2 MB + 1 MB before wifi and 1 MB + 1 MB after it make 5 MB of mobile traffic; the 10 MB
        // used over wifi is not counted.
        HostDriver.waitFor(() -> shown(stat)[2].equals("5MB"), 10);
        assertEquals("5MB", shown(stat)[0]);
        assertEquals("5MB", shown(stat)[1]);

        stat.findViewById(R.id.traffic_clear).performClick();
        assertEquals(stat.getString(R.string.if_traffic_clear),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_left).performClick();
        // After the confirmed clear, the day, week and month all show 0B.
        HostDriver.waitFor(() -> shown(stat)[2].equals("0B"), 10);
        assertEquals("0B", shown(stat)[0]);
        assertEquals("0B", shown(stat)[1]);
    }

    /** One MB of mobile traffic on each day of this month so far, and some last month. */
    @Test
    public void theWeekStartsOnSundayWithinTheMonth() {
        // Starts from the beginning of today as given by DateUtil.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(DateUtil.getDayStart());
        int today = day.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK counts Sunday as 1, so the week begins on the last Sunday, never before the
        // 1st. If today is Wednesday the 10th (4), the week starts on the 7th and holds 4 MB. If
        // today is Saturday the 2nd (7), -4 is raised to 1.
        int weekStart = Math.max(today - day.get(Calendar.DAY_OF_WEEK) + 1, 1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back to the last day of the previous month, the first row written.
        day.add(Calendar.DAY_OF_MONTH, -1);
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(TrafficDatabase.name, Context.MODE_PRIVATE, null);
        // Writes today + 1 rows, one for last month's last day and one for each day from the 1st
        // to today.
        for (int d = 0; d <= today; d++) {
            ContentValues row = new ContentValues();
            // Half a MB received and half a MB sent make 1 MB of mobile traffic a day; the 3 MB
            // over wifi must not count.
            row.put("mobile_rx", MB / 2);
            row.put("mobile_tx", MB / 2);
            row.put("wifi_rx", 3 * MB);
            row.put("day", day.getTimeInMillis());
            // Updates first and inserts only if no row for that day exists, so a row the app has
            // already written for today is replaced.
            if (db.update("traffic_statistics", row, "day=?", new String[] {String.valueOf(day.getTimeInMillis())}) == 0) {
                db.insert("traffic_statistics", null, row);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        TrafficStatActivity stat = open();
        // The month total is today MB: last month's row is left out.
        HostDriver.waitFor(() -> shown(stat)[2].equals(today + "MB"), 10);
        assertEquals("1MB", shown(stat)[0]);
        // The week total counts the days from weekStart to today, inclusive.
        assertEquals((today - weekStart + 1) + "MB", shown(stat)[1]);
    }
}
