package com.common.utils;

import android.content.Context;
import android.os.Environment;

import java.util.Locale;

public class Utility {

    /**
     * True when external storage is mounted for reading and writing.
     */
    public static boolean isSDCardAvaible() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the app's language is Chinese.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
