/*
 * Returns the screen height in pixels from the given context's display metrics.
 */
package com.belnevio.chat.utils;

import android.content.Context;

public class DisplayUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
