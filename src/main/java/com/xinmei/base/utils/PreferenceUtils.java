/*
 * Reads and writes booleans, strings and longs in one private SharedPreferences file, swallowing
 * any exception. A getter returns the caller's default when the key is missing or the read throws,
 * for example a ClassCastException for a key stored with another type. A setter does nothing on
 * failure.
 */
package com.xinmei.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's one preferences file.
 */
public class PreferenceUtils {

    /**
     * Renaming this file would hide every value stored under the old name.
     */
    private static final String PREFS_NAME = "KOALA_PREFS";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, boolean def, String key) {
        // Seeded with def, so the path through the catch still returns the default.
        boolean result = def;
        try {
            result = getPreferences(context).getBoolean(key, def);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static void putBoolean(Context context, boolean val, String key) {
        try {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after sees the new value.
            getPreferences(context).edit().putBoolean(key, val).apply();
        } catch (Exception ignored) {
        }
    }

    public static String getString(Context context, String def, String key) {
        String result = def;
        try {
            result = getPreferences(context).getString(key, def);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static void putString(Context context, String val, String key) {
        try {
            getPreferences(context).edit().putString(key, val).apply();
        } catch (Exception ignored) {
        }
    }

    public static long getLong(Context context, long def, String key) {
        long result = def;
        try {
            result = getPreferences(context).getLong(key, def);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static void putLong(Context context, long val, String key) {
        try {
            getPreferences(context).edit().putLong(key, val).apply();
        } catch (Exception ignored) {
        }
    }
}
