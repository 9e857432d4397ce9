/*
 * Orders devices by node name, character by character. At the first differing position, ASCII
 * digits and letters (compared with case folded) sort before other characters. Two other
 * characters compare by the first letter PinyinHelper gives for each. When one name is a prefix of
 * the other, the shorter name sorts first.
 */
package com.syrovan.home;

import com.syrovan.utility.DeviceInfo;
import com.syrovan.utility.PinyinHelper;

import java.util.Comparator;

final class DeviceNameComparator implements Comparator {
    final SelectDeviceActivity activity;

    DeviceNameComparator(SelectDeviceActivity selectDeviceActivity) {
        activity = selectDeviceActivity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        DeviceInfo d1 = (DeviceInfo) o1;
        DeviceInfo d2 = (DeviceInfo) o2;

        int result = 0;
        int i;
        // Identical characters are skipped, so only positions where the names differ can decide.
        for (i = 0; i < d1.nodeName.length() && i < d2.nodeName.length(); ++i) {
            if (d1.nodeName.charAt(i) == d2.nodeName.charAt(i)) {
                continue;
            }
            char c1 = d1.nodeName.toUpperCase().charAt(i);
            char c2 = d2.nodeName.toUpperCase().charAt(i);
            boolean n1 = ((c1 >= '0') && (c1 <= '9')) || ((c1 >= 'A') && (c1 <= 'Z'));
            boolean n2 = ((c2 >= '0') && (c2 <= '9')) || ((c2 >= 'A') && (c2 <= 'Z'));
            // When both are digits or letters, the uppercase codes decide, so "b" sorts before "C"
            // because 'B' < 'C'.
            if (n1 && n2) {
                if (c1 < c2) {
                    return -1;
                }
                if (c1 > c2) {
                    return 1;
                }
                if (c1 > 48 && c1 < 57) {
                    continue;
                }
                // Same letter in different case: compare the original characters
                c1 = d1.nodeName.charAt(i);
                c2 = d2.nodeName.charAt(i);
                // Reached only for the same letter in different case. Lowercase sorts first: 'a'
                // (97) against 'A' (65) returns -1.
                if (c1 < c2) {
                    return 1;
                }
                if (c1 > c2) {
                    return -1;
                }
            } else {
                // A digit or letter against any other character always puts the digit or letter
                // first.
                if (n1 || n2) {
                    return n1 ? -1 : 1;
                }
                c1 = PinyinHelper.getFirstLetter(String.valueOf(c1));
                c2 = PinyinHelper.getFirstLetter(String.valueOf(c2));
                // Equal first letters fall through to the next position.
                if (c1 < c2) {
                    return -1;
                }
                if (c1 > c2) {
                    return 1;
                }
            }
        }
        // The loop only ends here after scanning the whole shorter name. So "Cam1" sorts before
        // "Cam10", and equal-length names that never decided give 0.
        if (i == Math.min(d1.nodeName.length(), d2.nodeName.length())) {
            if (d1.nodeName.length() < d2.nodeName.length()) {
                result = -1;
            } else if (d1.nodeName.length() > d2.nodeName.length()) {
                result = 1;
            }
        }
        return result;
    }
}
