/*
 * Looks up a string resource through the application context, so callers need no Context.
 */
package com.belnevio.chat.utils;

import com.belnevio.chat.MApplication;

public class ResourceHelper {

    public static String getString(int resId) {
        return MApplication.getContext().getString(resId);
    }
}
