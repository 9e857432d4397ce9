package com.syrovan.utility;

import java.io.UnsupportedEncodingException;

/**
 * The pinyin initial of a Chinese character, from the GB2312 code ranges of the level-1 characters
 * (which are ordered by pinyin); other characters are returned upper-cased.
 */
public class PinyinHelper {
    private static final int[] RANGE_START = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
    private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

    public static char getFirstLetter(String oneChar) {
        // The string must not be empty. Only its first character is used.
        char c = oneChar.charAt(0);
        try {
            byte[] bytes = oneChar.substring(0, 1).getBytes("GB2312");
            // ASCII and other one-byte results skip the lookup and come back upper-cased.
            if (bytes.length == 2) {
                // Bytes 0xB0, 0xA1 give (176-160)*100 + (161-160) = 1601, the first start, which
                // is 'A'.
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < LETTERS.length; i++) {
                    // 24 starts bound 23 half-open ranges. Codes below the first start or at the
                    // last start and above fall through.
                    if (code >= RANGE_START[i] && code < RANGE_START[i + 1]) {
                        return LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // GB2312 is always present on Android.
        }
        return Character.toUpperCase(c);
    }
}
