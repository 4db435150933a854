/*
 * Converts dp to pixels with the app's display density, rounding to the nearest pixel by adding
 * 0.5 before truncating.
 */
package com.belnevio.chat.utils;

import com.belnevio.chat.MApplication;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * MApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
