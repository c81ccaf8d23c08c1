/*
 * Stores and reads string and boolean settings by key in one private preferences file named after
 * the app. Each call opens that file again rather than keeping it.
 */
package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file.
 */
public class SpUtil {
    private static final String NAME = CommonData.APPNAME;

    private static SharedPreferences sp(Context context) {
        // Going through the application context means every caller reaches the same file, whatever
        // Context it passes.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // apply() returns at once and writes to disk later, but a read made right after already
        // sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }
}
