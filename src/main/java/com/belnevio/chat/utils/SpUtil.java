package com.belnevio.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnevio.chat.MApplication;

/**
 * The app's settings and cached data, kept in one SharedPreferences file.
 */
public class SpUtil {

    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /** Reads a value stored by put, of the same type as defValue. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object value = prefs().getAll().get(key);
        return value == null ? defValue : (T) value;
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Stores a Boolean, Integer, Long or Float as such, anything else as its String. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
