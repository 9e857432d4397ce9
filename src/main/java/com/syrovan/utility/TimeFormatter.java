package com.syrovan.utility;

/**
 * Shows a server time "yyyy-MM-ddTHH:mm:ss..." as "yyyy-MM-dd HH:mm:ss".
 */
public class TimeFormatter {
    public static String format(String serverTime) {
        if (serverTime == null) {
            return "";
        }
        String time = serverTime.replace('T', ' ');
        // 19 characters is the date and time to the second. Milliseconds and zone are cut off.
        // replace turns every 'T' into a space, not only the separator.
        return time.length() > 19 ? time.substring(0, 19) : time;
    }
}
