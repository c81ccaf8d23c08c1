package com.common.utils;

import android.util.Log;

/**
 * Error log lines of the app under one tag; safe from any thread.
 */
public class LogUtil {
    private static final String TAG = CommonData.APPNAME;

    public static void e(String msg) {
        String line = msg == null ? "null" : msg;
        Log.e(TAG, line);
        WriteLogThread.add(line);
    }
}
