/*
 * Robolectric tests of the people-flow statistics screen, reached from the More tab. NATIVE
 * graphics mode makes drawing produce real pixels, so pixels() renders the chart into a 480×400
 * bitmap and counts pixels of one exact colour; the asserts read red as the "in" series and blue
 * as the "out" series. The device and date pickers are driven with PatrolTest's helpers. tv_total
 * holds the in/out sums, which are checked after each filter change.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.deshengzhineng.client.R;
import com.squareup.timessquare.CalendarPickerView;
import com.syrovan.HostDriver;
import com.syrovan.HostTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VcaTest extends HostTest {

    static VcaActivity vca() {
        MainActivity main = HostDriver.login("demo", "123456");
        main.findViewById(R.id.more_layout).performClick();
        HostDriver.waitFor(() -> main.findViewById(R.id.ll_vca) != null, 10);
        main.findViewById(R.id.ll_vca).performClick();
        return HostDriver.start(HostDriver.nextStarted(5));
    }

    static String total(VcaActivity vca) {
        return ((TextView) vca.findViewById(R.id.tv_total)).getText().toString();
    }

    /** Pixels of the colour in the chart as drawn. */
    static int pixels(VcaActivity vca, int color) {
        // The chart is the first child of the horizontal scroll container hsv_chart.
        View chart = ((ViewGroup) vca.findViewById(R.id.hsv_chart)).getChildAt(0);
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at a fixed size keeps the counts comparable between calls,
        // whatever the screen size.
        chart.layout(0, 0, 480, 400);
        Bitmap bitmap = Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int n = 0;
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 480; x++) {
                // Only an exact ARGB match counts, so blended edge pixels of a slightly different
                // colour are left out.
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void peopleFlowChartByCameraAndDays() {
        VcaActivity vca = vca();
        HostDriver.waitFor(() -> total(vca).equals("总计进：147（人）， 出：138（人）"), 10);
        int red = pixels(vca, Color.RED);
        int blue = pixels(vca, Color.BLUE);
        assertTrue(red > 0 && blue > 0);

        ((CheckBox) vca.findViewById(R.id.cb_in)).setChecked(false); // the in values leave the chart
        int redLine = pixels(vca, Color.RED);
        // Red drops without reaching zero, so some red stays drawn. Blue must keep at least 90% of
        // its earlier count: 1000 pixels before allows 900 after.
        assertTrue(redLine > 0 && redLine < red && pixels(vca, Color.BLUE) > blue * 9 / 10);

        PatrolTest.<SelectDeviceActivity>pick(vca, R.id.rl_device, select -> PatrolTest.chooseDevice(select, "大门"));
        assertEquals("大门", ((TextView) vca.findViewById(R.id.tv_device)).getText().toString());
        // With a single camera chosen, the totals shrink to that camera's numbers.
        HostDriver.waitFor(() -> total(vca).equals("总计进：85（人）， 出：80（人）"), 10);
    }

    @Test
    public void daysAreChosenAtMost30() {
        VcaActivity vca = vca();
        PatrolTest.<SelectTimeActivity>pick(vca, R.id.rl_date, time -> {
            CalendarPickerView calendar = time.findViewById(R.id.calendar_view);
            calendar.selectDate(PatrolTest.daysAgo(30).getTime());
            calendar.selectDate(PatrolTest.daysAgo(0).getTime());
            time.findViewById(R.id.tv_yes).performClick();
            // From 30 days back to today, both ends included, is 31 days, so it is refused and the
            // picker stays open; the callback then picks the 12 days from 11 back to today, which
            // is accepted.
            assertEquals("选择日期不能大于30天,请重新选择", ShadowToast.getTextOfLatestToast());
            assertFalse(time.isFinishing());
            calendar.selectDate(PatrolTest.daysAgo(11).getTime());
            calendar.selectDate(PatrolTest.daysAgo(0).getTime());
            time.findViewById(R.id.tv_yes).performClick();
        });
        // These totals are for the accepted 12-day range.
        HostDriver.waitFor(() -> total(vca).equals("总计进：246（人）， 出：237（人）"), 10);
    }
}
