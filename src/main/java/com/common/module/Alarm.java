/*
 * Wraps the ClientCore calls that query and change alarm subscriptions for devices, keyed by
 * PlayNode.getDevId(). Each method passes an anonymous Handler bound to the calling thread's
 * Looper. It casts msg.obj to the response type, treats a null response or header as failure, and
 * otherwise needs header code 200 before it reports success to the listener. getAlarmSetting
 * reduces one device's settings to a single push flag matched against CommonData.GETUI_CID.
 * setAlarmSetting sends that same id with a fixed list of event types, so both depend on GETUI_CID
 * holding the same value.
 */
package com.common.module;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.Player.Source.TAlarmSetInfor;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.NotifyStateInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.websocket.ClientCore;
import com.common.R;
import com.common.play.AlarmSettingBean;
import com.common.play.PlayNode;
import com.common.utils.CommonData;
import com.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Alarm {
    public final static int OPCODE_OPEN = 1;
    public final static int OPCODE_CLOSE = 2;

    // 订阅的报警事件类型
    private final static int[] alarm_event = new int[]{1, 2, 3, 4, 5, 10, 11, 14, 25};

    /**
     * 查询报警订阅；
     */
    @SuppressLint("HandlerLeak")
    public static void getAlarmSetting(PlayNode playNode, final IModel.ResultListener<AlarmSettingBean, Integer> listener) {
        LogUtil.e("getAlarmSetting playNode.getDevId()： " + playNode.getDevId());
        ClientCore.getInstance().queryAlarmSettings(playNode.getDevId(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //接受和处理消息
                ResponseQueryAlarmSettings response = (ResponseQueryAlarmSettings) msg.obj;

                if (response == null || response.h == null) {
                    String errorBuilder = "查询报警布防失败" + "!"
                            + " error=" + msg.what;
                    listener.onFailed(R.string.query_alarm_info_failed);
                    Log.e("queryAlarmSettings", errorBuilder);
                } else {
                    // Success also needs a non-empty devs array. A 200 with no devices takes the
                    // failure branch and logs code=200, and only the first device is read.
                    if (response.h.e == 200&&response.b!=null&&response.b.devs!=null&&response.b.devs.length>0) {
                        AlarmSettingBean bean = new AlarmSettingBean();
                        DevAlarmInfo[] infos = response.b.devs;
                        TAlarmSetInfor alarmSetInfor = TAlarmSetInfor.toTAlarmSetInfor(infos[0]);
                        // Push starts as false and turns true at the first notify entry whose type
                        // is 1 and whose param equals GETUI_CID. The loop stops at that match.
                        bean.setPush(false);
                        for (NotifyStateInfo info:alarmSetInfor.notifies) {
                            if (1==info.notify_type && CommonData.GETUI_CID.equals(info.notify_param)) {
                                bean.setPush(true);
                                break;
                            }
                        }
                        listener.onSucceed(bean);
                    } else {
                        listener.onFailed(R.string.query_alarm_info_failed);
                        String errorBuilder = "查询报警布防失败" + "!"
                                + "code=" + response.h.e;
                        Log.e("queryAlarmSettings", errorBuilder);
                    }
                }
            }
        });
    }


    @SuppressLint("HandlerLeak")
    public static void getAlarmSettings(List<PlayNode> playNodes, final IModel.ResultListener<DevAlarmInfo[], Integer> listener) {
        // The device ids are collected in list order. An empty list still sends a query, with an
        // empty array.
        List<String> stringList = new ArrayList<>();
        for (PlayNode node:playNodes) {
            stringList.add(node.getDevId());
        }
        String[] strings = stringList.toArray(new String[]{});
        ClientCore.getInstance().queryAlarmSettings(strings, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //接受和处理消息
                ResponseQueryAlarmSettings response = (ResponseQueryAlarmSettings) msg.obj;

                if (response == null || response.h == null) {
                    String errorBuilder = "查询报警布防失败" + "!"
                            + " error=" + msg.what;
                    listener.onFailed(R.string.query_alarm_info_failed);
                    Log.e("queryAlarmSettings", errorBuilder);
                } else {
                    if (response.h.e == 200&&response.b!=null&&response.b.devs!=null&&response.b.devs.length>0) {
                        // The raw devs array goes to the caller unchanged, with no push flag
                        // derived as in getAlarmSetting.
                        listener.onSucceed(response.b.devs);
                    } else {
                        listener.onFailed(R.string.query_alarm_info_failed);
                        String errorBuilder = "查询报警布防失败" + "!"
                                + "code=" + response.h.e;
                        Log.e("queryAlarmSettings", errorBuilder);
                    }
                }
            }
        });
    }


    /**
     * 报警订阅；
     */
    @SuppressLint("HandlerLeak")
    public static void setAlarmSetting(int type, PlayNode node, final IModel.ResultListener<Integer, Integer> listener) {
        // type is passed through unchanged with the fixed event list. The device id is the last
        // argument, after the Handler.
        ClientCore.getInstance().alarmSettings(type, CommonData.GETUI_CID, alarm_event, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //接受和处理消息
                ResponseCommon responsePacket = (ResponseCommon) msg.obj;

                // A missing packet, a missing header or any code other than 200 all report
                // modify_failed.
                if (responsePacket == null || responsePacket.h == null ||
                        responsePacket.h.e != 200) {
                    listener.onFailed(R.string.modify_failed);
                } else {
                    listener.onSucceed(R.string.modify_success);
                }
            }
        }, node.getDevId());
    }

}
