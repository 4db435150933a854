/*
 * One shared instance measures and empties the app's internal and external cache directories.
 * Sizes are summed recursively over files and formatted for display. Clearing deletes everything
 * inside both directories but keeps the directories themselves.
 */
package com.belnevio.chat.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public String getCacheSize(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, and sizeOf counts
        // a null as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private long sizeOf(File file) {
        if (file == null || !file.isDirectory()) {
            // A plain file contributes its length, and a null contributes nothing.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += sizeOf(child);
        }
        return size;
    }

    private void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            // Each child is emptied first because File.delete fails on a directory that still has
            // contents.
            deleteContents(child);
            child.delete();
        }
    }
}
