package com.common.utils;

import java.io.File;

public class LocalFile {

    /**
     * True when the directory exists or was created.
     */
    public static boolean CreateDirectory(String dir) {
        if (dir == null || dir.length() == 0) {
            return false;
        }
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }
}
