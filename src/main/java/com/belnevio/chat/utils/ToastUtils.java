/*
 * Shows a short toast through the application context, so it works without an activity.
 */
package com.belnevio.chat.utils;

import android.widget.Toast;

import com.belnevio.chat.MApplication;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
