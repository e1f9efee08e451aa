/*
 * Reads and writes strings and booleans in one private preferences file named by
 * AppTag.hlSharedPreferences; reads return the given default when the key is absent.
 */
package com.solvovik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored values of the app, all in the one preferences file AppTag.hlSharedPreferences.
 */
public class SharedPreferenceUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AppTag.hlSharedPreferences, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
