package com.common.utils;

import android.os.Environment;

public class FileUtil {

    /**
     * The external storage root ending with "/"; used before any Context exists.
     */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
