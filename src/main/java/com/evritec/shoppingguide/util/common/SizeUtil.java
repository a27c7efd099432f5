/*
 * Converts dp to pixels by the system display density, rounding to the nearest pixel.
 */
package com.evritec.shoppingguide.util.common;

import android.content.res.Resources;

public class SizeUtil {
    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
