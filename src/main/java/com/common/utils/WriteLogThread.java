package com.common.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Writes the app's own log lines (LogUtil) into a file named after its start time under
 * GarlaZa/log/, while isRun holds.
 */
public class WriteLogThread extends Thread {
    /** Shared by every instance: clearing it stops the running thread at its next line. */
    public static boolean isRun = false;
    private static final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private final String logDir;

    public WriteLogThread() {
        logDir = FileUtil.getSDPath() + CommonData.APPNAME + "/log/";
    }

    /** Queues a line while a thread is writing. */
    static void add(String line) {
        if (isRun) {
            lines.offer(line);
        }
    }

    @Override
    public void run() {
        isRun = true;
        lines.clear();
        if (!LocalFile.CreateDirectory(logDir)) {
            isRun = false;
            return;
        }
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".log";
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(logDir, name), true);
            while (isRun) {
                String line = lines.poll(500, TimeUnit.MILLISECONDS);
                if (line != null) {
                    writer.write(line);
                    writer.write("\n");
                    writer.flush();
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            isRun = false;
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
