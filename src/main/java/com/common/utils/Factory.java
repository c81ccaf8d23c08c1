/*
 * Keeps process-wide shared state behind one private instance: device, camera, message and alarm
 * lists, the current user, a traffic counter and a theme number, plus a static PlayerClient, a
 * four-thread pool and a Gson. The static synchronized accessors lock on the Factory class, while
 * the others take no lock. List getters hand back the stored list itself, so callers share and
 * mutate the same object. callCustomFuncExExHaveConnect ties the pieces together by running a
 * client call on the pool and delivering its result through a Handler.
 */
package com.common.utils;

import android.app.Application;
import android.os.Handler;

import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Core.PlayerClient;
import com.common.R;
import com.common.base.CommonApplication;
import com.common.base.mvp.IModel1;
import com.common.play.MessageInfo;
import com.common.play.PlayNode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Factory{
    private static final String TAG = "Factory";
    /**
     * This field is static rather than on Instance. It starts as a new client, becomes null after
     * releaseClient and is replaced by setPlayerclient, so callers of getPlayerclient must allow
     * for null.
     */
    private static PlayerClient playerClient = new PlayerClient();
    private static final Factory Instance = new Factory();
    private UserInfo userInfo;
    private List<PlayNode> devList = new ArrayList<>();
    private List<PlayNode> cameraList = new ArrayList<>();
    private ArrayList<MessageInfo> msgList = new ArrayList<MessageInfo>();
    private ArrayList<MessageInfo> alarmList = new ArrayList<MessageInfo>();
    private long dataCount = 0;
    private int themeStyle = 0;
    /**
     * At most four tasks from runOnAsync run at once; further ones wait in the pool's queue.
     */
    private final Executor executor = Executors.newFixedThreadPool(4);
    private final Gson gson = new GsonBuilder().create();

    private Factory() {
    }

    public static void runOnAsync(Runnable runnable) {
        Instance.executor.execute(runnable);
    }

    public static Application getApplication() {
        return CommonApplication.getInstance();
    }

    public static Gson getGson(){
        return Instance.gson;
    }

    public static List<PlayNode> getDvrList() {
        return Instance.devList;
    }

    public static synchronized void setDvrList(List<PlayNode> devList) {
        Instance.devList = devList;
    }

    public static List<PlayNode> getCameraList() {
        return Instance.cameraList;
    }

    public static synchronized void setCameraList(List<PlayNode> cameraList) {
        Instance.cameraList = cameraList;
    }

    public static synchronized ArrayList<MessageInfo> getMsgList() {
        return Instance.msgList;
    }

    public static synchronized void setMsgList(ArrayList<MessageInfo> msgList) {
        Instance.msgList = msgList;
    }

    public static synchronized PlayerClient getPlayerclient(){
        return playerClient;
    }

    public static synchronized void releaseClient() {
        playerClient = null;
    }

    public static synchronized void setPlayerclient(PlayerClient client){
        playerClient = client;
    }

    public static synchronized UserInfo getUserInfo() {
        return Instance.userInfo;
    }

    public static synchronized void setUserInfo(UserInfo userInfo) {
        Instance.userInfo = userInfo;
    }

    public static void setAlarmList(ArrayList<MessageInfo> alarmList) {
        Instance.alarmList = alarmList;
    }

    public static ArrayList<MessageInfo> getAlarmList() {
        return Instance.alarmList;
    }

    public static long getDataCount() {
        return Instance.dataCount;
    }

    /**
     * Adds to the running total: 1000 followed by addDataCount(500) gives 1500, while setDataCount
     * overwrites the total.
     */
    public static void addDataCount(long size) {
        Instance.dataCount += size;
    }

    public static void setDataCount(long size) {
        Instance.dataCount = size;
    }

    public static int getThemeStyle() {
        return Instance.themeStyle;
    }

    public static void setThemeStyle(int style) {
        Instance.themeStyle = style;
    }

    /**
     * Sets the static isRun flag on WriteLogThread to false before building the new instance, and
     * each call returns a fresh object.
     */
    public static WriteLogThread getWriteLogThread() {
        WriteLogThread.isRun = false;
        return new WriteLogThread();
    }

    public static void callCustomFuncExExHaveConnect(final String connParm,
                                                     final byte[] inputData,
                                                     final android.os.Handler handler,
                                                     final IModel1.ResultListener<CFResponse, Integer> listener) {
        // The handler decides which thread the listener runs on; it must not be null, since post
        // is called on it unconditionally.
        Factory.runOnAsync(new Runnable() {
            @Override
            public void run() {
                // Reads the static client when the task runs; after a releaseClient there is no
                // client, and the listener hears of the failure.
                final PlayerClient client = getPlayerclient();
                final CFResponse response = client == null ? null : client.CallCustomFuncExExHaveConnect(
                        connParm,
                        0x00010203,
                        inputData);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Failure means only a missing response or a ret of exactly -1. Any
                            // other ret, including other negative values, goes to onSucceed, and
                            // onFailed receives a string resource id rather than a message.
                            if (response == null || response.ret == -1) {
                                listener.onFailed(R.string.connect_fail);
                            } else {
                                listener.onSucceed(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
