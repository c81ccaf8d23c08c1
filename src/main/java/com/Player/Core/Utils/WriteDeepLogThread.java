/*
 * Polls the cloud client for its log text on a background thread, echoes each piece to logcat at a
 * chosen level and appends it to a new timestamped file. The constructor sets three static fields
 * (the tag, the directory and the run flag), so the latest instance's values apply to every
 * instance, and setRun on any of them stops the loop. run opens the file through createLogStream,
 * which first trims the directory to its file limit, then loops until the flag is cleared.
 */
package com.Player.Core.Utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Source.Utility;
import com.Player.web.websocket.ClientCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WriteDeepLogThread extends Thread {

    /**
     * Replaced only when the constructor gets a non-empty tag. Otherwise the last value set,
     * possibly by an earlier instance, is kept.
     */
    static String tag = "WriteDeepLogThread";
    static String logDir;
    static final String externalStorageDir = Environment
            .getExternalStorageDirectory().toString();
    public static volatile boolean isRun = true;
    private int logLevel;
    FileOutputStream outputStream;
    int maxLogFiles = 10;

    public WriteDeepLogThread(Context ctx, String log, String logdir,
                              int logLevel) {
        super();
        this.logLevel = logLevel;
        if (!TextUtils.isEmpty(log)) {
            tag = log;
        }
        if (!TextUtils.isEmpty(logdir)) {
            logDir = logdir;
        } else {
            logDir = externalStorageDir
                    + "/"
                    + ctx.getApplicationContext().getPackageName()
                    + "/deepLog/";
        }

        // When the external card is unavailable the flag starts false, so run still tries to open
        // the file but then skips the polling loop.
        if (logDir.startsWith(externalStorageDir) && !Utility.isSDCardAvaible()) {
            // 外部存储不可用时不记录日志
            isRun = false;
        } else {
            isRun = true;
        }
    }

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean isRun) {
        WriteDeepLogThread.isRun = isRun;
    }

    @Override
    public void run() {
        try {
            String spliter = System.getProperty("line.separator");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd-HHmmss");
            String fileName = simpleDateFormat.format(new Date()) + ".txt";
            outputStream = createLogStream(logDir, fileName);
            // A null stream means the file could not be opened, and clearing the flag keeps the
            // loop from writing to it.
            if (outputStream == null) {
                isRun = false;
            }
            while (isRun) {
                ClientCore clientCore = ClientCore.getInstance();
                if (clientCore == null) {
                    continue;
                }
                // Each pass asks the client for its pending log text, passing 1000. An empty
                // result is skipped without writing.
                String output = clientCore.CLTLogData(1000);
                if (!TextUtils.isEmpty(output)) {
                    // 按照log级别输出并存储
                    if (Log.VERBOSE == logLevel) {
                        Log.v(tag, output);
                    } else if (Log.DEBUG == logLevel) {
                        Log.d(tag, output);
                    } else if (Log.INFO == logLevel) {
                        Log.i(tag, output);
                    } else if (Log.WARN == logLevel) {
                        Log.w(tag, output);
                    } else if (Log.ERROR == logLevel) {
                        Log.e(tag, output);
                    }
                    // The system line separator ends each entry, and getBytes encodes it with the
                    // platform default charset.
                    output += spliter;
                    outputStream.write(output.getBytes());
                }
            }
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the loop ends and the file is closed, with a failure to close
            // ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 创建日志文件
     *
     * @param dir 日志目录
     * @param fileName 日志文件名
     * @return 日志文件的输出流，失败时为null
     */
    FileOutputStream createLogStream(String dir, String fileName) {
        FileOutputStream outPutFileStream = null;
        try {
            // 日志文件路径
            File file = new File(dir + "/" + fileName);

            // 检查是否达到最大日志文件数
            File path = new File(dir);
            if (!path.exists()) {
                path.mkdirs();
            } else {
                File[] files = path.listFiles();
                // Once the directory holds ten or more entries, the single oldest by modification
                // time is deleted before the new file is made.
                if (files != null && files.length >= maxLogFiles) {
                    // 找到最旧的文件，并删除之
                    File oldFile = null;
                    for (int i = 0; i < files.length; i++) {
                        if (i == 0) {
                            oldFile = files[i];
                        } else if (oldFile.lastModified() > files[i]
                                .lastModified()) {
                            oldFile = files[i];
                        }
                    }
                    if (oldFile != null) {
                        boolean result = oldFile.delete();
                    }
                }
            }
            // 创建新的日志文件来存储本次log
            if (!file.exists()) {
                boolean result = file.createNewFile();
            }
            // Opening the stream truncates the file if it already existed. An IOException anywhere
            // above leaves the result null.
            outPutFileStream = new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outPutFileStream;
    }
}
