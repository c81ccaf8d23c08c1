/*
 * Static helpers that turn bytes into a bitmap, read a whole file into memory, strip whitespace
 * from text and grab a frame from a video file. Each method stands alone and keeps no state.
 */
package com.Player.Core.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommenUtil {

    /**
     * 返回对应的Bitmap对象
     */
    public static Bitmap getBitmapFromByte(byte[] data) {
        if (data != null)
        {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        else
        {
            return null;
        }
    }

    /**
     * Copies the file into memory in 1024-byte chunks and returns every byte. A missing or
     * unreadable file throws, and the input stream is closed even when a read fails.
     */
    public static byte[] readStream(String filePath) throws Exception {

        FileInputStream fis = new FileInputStream(filePath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while (-1 != (len = fis.read(buffer))) {
                bos.write(buffer, 0, len);
            }
        } finally {
            fis.close();
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * 过滤非法字符：换行和空格
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            // The pattern removes every whitespace character, so "a b\n" becomes "ab". A null
            // input gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static  Bitmap getFirstFrameBitmap(String curFilePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A failure to open or read the source is printed and the method returns null. The
            // retriever is released in every case.
            retriever.setDataSource(curFilePath);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }
}
