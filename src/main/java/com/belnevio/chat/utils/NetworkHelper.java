/*
 * Static helpers that work on the application context: reading the app's versionName, reading an
 * asset file into a String, and checking whether a package is installed. Each one catches its
 * checked exception and returns an empty string or false instead of throwing.
 */
package com.belnevio.chat.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belnevio.chat.MApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetworkHelper {

    /** The app's versionName. */
    public static String getVersion() {
        Context context = MApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string here instead of the checked exception.
            return "";
        }
    }

    /** An asset file as a UTF-8 String. */
    public static String readAssets(String fileName) {
        try (InputStream in = MApplication.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 4096 bytes is appended in order.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.logError("NetworkHelper", "readAssets " + fileName + ": " + e);
            // A missing or unreadable asset is logged with its name and yields an empty string.
            return "";
        }
    }

    /**
     * Both checks look up one fixed package name through isInstalled.
     */
    public static boolean isWeChatInstalled() {
        return isInstalled("com.tencent.mm");
    }

    public static boolean isAlipayInstalled() {
        return isInstalled("com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is what becomes false.
            MApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
