/*
 * Thin wrappers that send error and debug messages to Android's Log under the given tag.
 */
package com.belnevio.chat.utils;

import android.util.Log;

public class LogUtils {

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
