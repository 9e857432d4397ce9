package com.syrovan.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formatting and parsing with a pattern.
 */
public class DateFormatUtil {
    public static String format(long millis, String pattern) {
        // A new formatter for each call, because SimpleDateFormat keeps state and is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(millis);
    }

    /** Milliseconds of the text in the pattern, or 0 if it does not parse. */
    public static long parseTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            // 0 is also the epoch itself, so a failed parse cannot be told from a parsed epoch
            // time.
            return 0;
        }
    }
}
