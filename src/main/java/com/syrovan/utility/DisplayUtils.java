/*
 * Converts dp to pixels by multiplying by the screen density, so 10 dp at density 2.0 gives 20 px.
 */
package com.syrovan.utility;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class DisplayUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
