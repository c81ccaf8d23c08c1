package com.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.Player.Core.Utils.CommenUtil;
import com.common.R;
import com.common.module.IModel;
import com.common.play.MultiMediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local snapshots and recordings of the album. File names start with the day they were taken,
 * yyyyMMdd, which the album reads for its day headers and its sort.
 */
public class MultimediaUtil {

    /**
     * Walks dir and its sub-folders (one per camera route) on the calling thread and adds every
     * image and video whose name starts with yyyyMMdd to list. Returns null when dir cannot be
     * read.
     */
    public static ArrayList<MultiMediaBean> getMultiMedia(List<MultiMediaBean> list, String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                getMultiMedia(list, file.getAbsolutePath());
                continue;
            }
            String name = file.getName();
            if (!name.matches("\\d{8}.*")) {
                continue;
            }
            String ex = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            if (ex.equals(CommonData.VIDEO_EX)) {
                list.add(new MultiMediaBean(file.getAbsolutePath(), CommenUtil.getFirstFrameBitmap(file.getAbsolutePath())));
            } else if (ex.equals(CommonData.IAMGE_EX) || ex.equals("jpg") || ex.equals("png")) {
                list.add(new MultiMediaBean(file.getAbsolutePath()));
            }
        }
        return new ArrayList<>(list);
    }

    /**
     * Deletes the files off the main thread and answers on the main thread: onSucceed with the
     * string id of the success text, onFailed with the message naming the file that stayed. A path
     * given twice or already gone counts as deleted.
     */
    public static void deleteFiles(final Context context, final ArrayList<String> paths, final IModel.ResultListener<Integer, String> listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Factory.runOnAsync(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    final File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(context.getString(R.string.delete_failed) + " " + file.getName());
                            }
                        });
                        return;
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSucceed(R.string.delete_success);
                    }
                });
            }
        });
    }
}
