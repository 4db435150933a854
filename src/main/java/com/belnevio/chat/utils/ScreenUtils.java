/*
 * Returns the screen width in pixels from the application context's display metrics.
 */
package com.belnevio.chat.utils;

import com.belnevio.chat.MApplication;

public class ScreenUtils {

    public static int getScreenWidth() {
        return MApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
