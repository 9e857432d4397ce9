/*
 * Date-range picker that opens with the range from the startTime and endTime extras already
 * selected. If either extra is missing, the activity finishes without showing anything. Selectable
 * dates run from one year back to today. The confirm view hands its click to
 * SelectTimeConfirmListener with this activity.
 */
package com.syrovan.home;

import android.os.Bundle;

import com.deshengzhineng.client.R;
import com.syrovan.utility.HMActivity;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;

public class SelectTimeActivity extends HMActivity {
    long endTime;
    long startTime;
    long maxSelectCount = Long.MAX_VALUE;
    CalendarPickerView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.endTime = getIntent().getLongExtra("endTime", -1);
        this.startTime = getIntent().getLongExtra("startTime", -1);
        // Defaults to Long.MAX_VALUE when the extra is absent.
        this.maxSelectCount = getIntent().getLongExtra("maxSelectCount", Long.MAX_VALUE);
        if (this.endTime == -1 || this.startTime == -1) {
            finish();
        } else {
            setContentView(R.layout.patrol_select_time);
            calendarView = (CalendarPickerView)findViewById(R.id.calendar_view);
            // One Calendar is reused for both ends. Each getTime call returns a new Date, so the
            // two list entries stay distinct.
            Calendar benginCal = Calendar.getInstance();
            ArrayList datas = new ArrayList();
            benginCal.setTimeInMillis(this.startTime);
            datas.add(benginCal.getTime());

            benginCal.setTimeInMillis(this.endTime);
            datas.add(benginCal.getTime());

            // One year before now is the earliest date the picker offers.
            Calendar oneYearAgo = Calendar.getInstance();
            oneYearAgo.add(Calendar.YEAR, -1);

            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            // Now plus one day is the upper bound. CalendarPickerView treats its max date as
            // exclusive, so today stays selectable.
            now.add(Calendar.DATE, 1);

            // RANGE mode lets the user pick a start and an end date. The two preset dates mark the
            // initial selection.
            this.calendarView.init(oneYearAgo.getTime(), now.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(datas);
            findViewById(R.id.tv_yes).setOnClickListener(new SelectTimeConfirmListener(this));
        }
    }

    @Override
    public final void setHandlers() {
    }
}
