/*
 * Orders DeviceInfo entries for the device tree. Nodes of type 3 come first, then online before
 * offline among the other types, then by name. Names are compared from their first differing
 * character.
 */
package com.syrovan.home;

import com.syrovan.utility.DeviceInfo;
import com.syrovan.utility.PinyinHelper;

import java.util.Comparator;

final class DeviceTreeComparator implements Comparator {
	final DeviceListFragment fragment;

	DeviceTreeComparator(DeviceListFragment devicelistfragment) {
		super();
		fragment = devicelistfragment;
	}

	public final int compare(Object obj, Object obj1) {
		DeviceInfo deviceinfo = (DeviceInfo) obj;
		DeviceInfo deviceinfo1 = (DeviceInfo) obj1;
		// Two type 3 nodes skip the online check and are compared by name alone.
		if (deviceinfo.nodeType == 3 && deviceinfo1.nodeType != 3)
			return -1;
		if (deviceinfo1.nodeType == 3 && deviceinfo.nodeType != 3)
			return 1;
		if (deviceinfo1.nodeType != 3 && deviceinfo.nodeType != 3 && deviceinfo1.online != deviceinfo.online) {
			if (deviceinfo.online)
				return -1;
			else
				return 1;
		}
		int i;
		for (i = 0; i < deviceinfo.nodeName.length() && i < deviceinfo1.nodeName.length(); i++) {
			if (deviceinfo.nodeName.charAt(i) == deviceinfo1.nodeName.charAt(i))
				continue;
			char c = deviceinfo.nodeName.toUpperCase().charAt(i);
			char c1 = deviceinfo1.nodeName.toUpperCase().charAt(i);
			int alnum;
			int alnum1;
			// alnum is 1 when the upper-cased character is 0-9 or A-Z.
			if (!((c < '0' || c > '9') && (c < 'A' || c > 'Z')))
				alnum = 1;
			else
				alnum = 0;
			if (!((c1 < '0' || c1 > '9') && (c1 < 'A' || c1 > 'Z')))
				alnum1 = 1;
			else
				alnum1 = 0;
			if (alnum == 0 || alnum1 == 0) {
				// When exactly one side is a digit or Latin letter, that side sorts first.
				if (alnum != 0 || alnum1 != 0) {
					if (alnum != 0)
						return -1;
					else
						return 1;
				}
				// When neither side is alphanumeric, the PinyinHelper first letters are compared,
				// and equal letters move on to the next character.
				char c2 = PinyinHelper.getFirstLetter(String.valueOf(c));
				char c3 = PinyinHelper.getFirstLetter(String.valueOf(c1));
				if (c2 < c3)
					return -1;
				if (c2 > c3)
					return 1;
			} else {
				if (c < c1)
					return -1;
				if (c > c1)
					return 1;
				if (c > '0' && c < '9')
					continue;
				// This is reached only for the same letter in different case, and the raw codes
				// compare reversed: 'b' (98) sorts before 'B' (66).
				char c4 = deviceinfo.nodeName.charAt(i);
				char c5 = deviceinfo1.nodeName.charAt(i);
				if (c4 < c5)
					return 1;
				if (c4 > c5)
					return -1;
			}
		}

		if (i == Math.min(deviceinfo.nodeName.length(), deviceinfo1.nodeName.length())) {
			// All compared characters matched, so the shorter name sorts first; for example, "Cam"
			// comes before "Cam2".
			if (deviceinfo.nodeName.length() < deviceinfo1.nodeName.length())
				return -1;
			if (deviceinfo.nodeName.length() > deviceinfo1.nodeName.length())
				return 1;
		}
		return 0;
	}
}
