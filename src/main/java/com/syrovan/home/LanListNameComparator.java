/*
 * Orders LAN search results by name, comparing the two names character by character from the start
 * and deciding at the first position that settles the order. Digits and Latin letters are compared
 * through their uppercase forms. When neither character is one of these, the pair is compared by
 * PinyinHelper.getFirstLetter of the uppercase characters. If no position decides the order, the
 * shorter name comes first.
 */
package com.syrovan.home;

import com.syrovan.api.HMDefines;
import com.syrovan.utility.PinyinHelper;

import java.util.Comparator;

final class LanListNameComparator
  implements Comparator
{
  final LanListActivity activity;

  LanListNameComparator(LanListActivity lanListActivity)
  {
    this.activity = lanListActivity;
  }

  @Override
  public final int compare(Object object1, Object object2)
  {
    int result = 0;
    HMDefines.LanSearchInfo info1 = (HMDefines.LanSearchInfo)object1;
    HMDefines.LanSearchInfo info2 = (HMDefines.LanSearchInfo)object2;
    int index;
    for (index = 0; (index < info1.name.length()) && (index < info2.name.length()); index++)
    {
      if (info1.name.charAt(index) != info2.name.charAt(index))
      {
        char upper1 = info1.name.toUpperCase().charAt(index);
        char upper2 = info2.name.toUpperCase().charAt(index);
        // 1 when the character is a digit or a latin letter
        int isAlnum1;
        if (((upper1 >= '0') && (upper1 <= '9')) || ((upper1 >= 'A') && (upper1 <= 'Z')))
          isAlnum1 = 1;
        else
          isAlnum1 = 0;
        int isAlnum2;
        if (((upper2 >= '0') && (upper2 <= '9')) || ((upper2 >= 'A') && (upper2 <= 'Z')))
          isAlnum2 = 1;
        else
          isAlnum2 = 0;
        if ((isAlnum1 != 0) && (isAlnum2 != 0))
        {
          if (upper1 < upper2)
            return -1;
          if (upper1 > upper2)
            return 1;
          // Reaching this point means only case differs, and the lowercase form sorts first. For
          // example, cam2 against Cam10 stops at index 0, where c is 99 and C is 67, so the method
          // returns -1 and cam2 comes first.
          if ((upper1 <= '0') || (upper1 >= '9'))
          {
            char raw1 = info1.name.charAt(index);
            char raw2 = info2.name.charAt(index);
            if (raw1 < raw2)
              return 1;
            if (raw1 > raw2)
              return -1;
          }
        }
        else
        {
          // digits and latin letters sort before other characters
          if ((isAlnum1 != 0) || (isAlnum2 != 0))
            return isAlnum1 != 0 ? -1 : 1;
          char letter1 = PinyinHelper.getFirstLetter(String.valueOf(upper1));
          char letter2 = PinyinHelper.getFirstLetter(String.valueOf(upper2));
          // Equal first letters leave this position undecided, and the loop moves on to the next
          // character.
          if (letter1 < letter2)
            return -1;
          if (letter1 > letter2)
            return 1;
        }
      }
    }
    // The loop only falls through after the whole common prefix matched, so index always equals
    // the shorter length here. For example, A1 against A10 gives -1, and equal names give 0.
    if (index == Math.min(info1.name.length(), info2.name.length()))
    {
      if (info1.name.length() < info2.name.length())
        result = -1;
      else if (info1.name.length() > info2.name.length())
        result = 1;
    }
    return result;
  }
}
