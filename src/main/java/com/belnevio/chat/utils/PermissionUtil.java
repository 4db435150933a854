/*
 * requestPermissions reports permissions that are already granted to the callback at once, and
 * asks the system only for the rest, under one request code. The callback waits in a single static
 * slot until the activity forwards the result to onRequestPermissionsResult. That method clears
 * the slot and reports each permission it was asked about as granted or denied. Only one request
 * can be pending: a newer one replaces the stored callback.
 */
package com.belnevio.chat.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through the activity. The activity hands the answer back through
 * onRequestPermissionsResult, which tells the callback about each permission.
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 1001;
    /**
     * Set only when some permission has to be asked for; cleared when the matching result arrives.
     */
    private static PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onGranted(String permission);

        void onDenied(String permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                // Granted permissions are reported synchronously, before any system dialog
                // appears.
                callback.onGranted(permission);
            } else {
                missing.add(permission);
            }
        }
        // When every permission is already granted, nothing is stored and no dialog is shown.
        if (!missing.isEmpty()) {
            pendingCallback = callback;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        // Results with another request code, or with no callback waiting, are ignored, so an
        // activity can forward every result here.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // The slot is cleared before the callbacks run, so a callback may start a new request.
        pendingCallback = null;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted(permissions[i]);
            } else {
                callback.onDenied(permissions[i]);
            }
        }
    }
}
