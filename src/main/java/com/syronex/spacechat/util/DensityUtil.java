/*
 * Converts dp to whole pixels: 10 dp at density 2.75 is 27.5, rounded to 28.
 */
package com.syronex.spacechat.util;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
