/*
 * Captures the device log stream on a background thread into a new text file in a rotating
 * directory. The constructor picks the directory and sets a static run flag that every instance
 * shares: a new instance resets it, and setRun on any instance stops whichever thread is reading.
 * run trims the directory to make room, starts logcat through a shell, and copies each line to the
 * file until the stream ends or the flag is cleared.
 */
package com.Player.Core.Utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.Player.Source.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class WriteAllLogThread extends Thread {

    /**
     * Static, so the directory chosen by the latest constructor call is the one every instance's
     * run uses.
     */
    static String logDir;
    int maxLogFiles = 10;
    private static volatile boolean running = true;
    static final String externalStorageDir = Environment
            .getExternalStorageDirectory().toString();
    private boolean alllogs;

    public WriteAllLogThread(Context ctx, String dir,boolean alllogs) {
        super();
        this.alllogs = alllogs;
        if (!TextUtils.isEmpty(dir)) {
            logDir = dir;
        } else {
            logDir = externalStorageDir
                    + "/"
                    + ctx.getApplicationContext().getPackageName()
                    + "/allLog/";
        }

        // For example, with no directory given the path starts with the external storage root, so
        // when the card is unavailable run returns at once and nothing is written.
        if (logDir.startsWith(externalStorageDir) && !Utility.isSDCardAvaible()) {
            // 外部存储不可用时不记录日志
            running = false;
        } else {
            running = true;
        }
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }

        java.lang.Process process = null;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        BufferedReader bufferedReader = null;

        try {
            // 没有目录就创建
            File file = new File(logDir);
            if (!file.exists()) {
                boolean bStatus = file.mkdirs();
            } else {
                //  检查是否达到最大日志文件数
                File[] files = file.listFiles();
                // For example, with ten files present the oldest by modification time is deleted,
                // leaving nine, and the file created below brings the count back to ten. Only one
                // file is removed on each start.
                if (files != null && files.length >= maxLogFiles) {
                    //  找到最旧的文件，并删除之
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
                        boolean bStatus = oldFile.delete();
                    }
                }
            }
            // 直接创建存储结果的文件
            file = new File(file.getAbsolutePath(),
                    System.currentTimeMillis() + ".txt");
            fileWriter = new FileWriter(file, false);
            bufferedWriter = new BufferedWriter(fileWriter);

            // alllogs chooses between unfiltered logcat and a command filtered on this process id.
            // A shell runs it, so that the filter's pipe to grep works.
            String cmds = this.alllogs?"logcat -v threadtime":"logcat -v threadtime | grep \"("+android.os.Process.myPid()+")\"";

            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", cmds});
            bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()),1024);

            String line;
            // The flag is tested after each line is read, so clearing it takes effect once the
            // next line arrives or the stream ends.
            while (((line = bufferedReader.readLine()) != null) && running) {
                // 写入文件
                bufferedWriter.write(line);
                bufferedWriter.write("\n");
            }

            bufferedWriter.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(fileWriter!=null){
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bufferedWriter!=null){
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Destroying the process stops the logcat command started above.
            if(process!=null){
                process.destroy();
            }
            if(bufferedReader!=null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isRun() {
        return running;
    }

    public void setRun(boolean isRun) {
        WriteAllLogThread.running = isRun;
    }
}
