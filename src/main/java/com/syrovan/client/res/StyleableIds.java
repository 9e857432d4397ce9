/*
 * Lists the attribute ids that the custom views pass to obtainStyledAttributes. The TypedArray
 * that call returns is indexed by position in the array given, so HMImageButton's getDrawable(1),
 * for example, reads the second id of imageButtonAttrs.
 */
package com.syrovan.client.res;

public final class StyleableIds
{
  /**
   * Within each array the ids rise in value; reordering them would change which index a view
   * reads.
   */
  public static final int[] commonAttrs = { 16842964, 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973 };

  /**
   * Read by HMImageButton: index 0 is its icon and index 1 its button image.
   */
  public static final int[] imageButtonAttrs = { 2130771974, 2130771975 };

  /**
   * Read by HMInput: index 0 is the hint string and index 1 the field background.
   */
  public static final int[] inputAttrs = { 2130771976, 2130771977 };

  public static final int[] playViewAttrs = { 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002 };

  public static final int[] progressAttrs = { 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031 };

  public static final int[] seekBarAttrs = { 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010 };

  public static final int[] titleAttrs = { 2130771978, 2130771979 };

  public static final int[] turnAttrs = { 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024 };

  public static final int[] videoControlAttrs = { 2130771980, 2130771981, 2130771982, 2130771983 };
}
