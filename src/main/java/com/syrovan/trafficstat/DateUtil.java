/*
 * Computes the start of the current day in the default time zone, used as the per-day row key.
 */
package com.syrovan.trafficstat;

import java.util.Calendar;

public final class DateUtil
{
    public static long getDayStart()
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Zeroes the milliseconds, which set() leaves untouched, so every call on the same day
        // returns exactly the same value.
        calendar.setTimeInMillis(0L);
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }
}
