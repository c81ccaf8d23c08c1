/*
 * Static helpers that connect screens to the cloud client for the device tree: fetching the node
 * list, querying online state, adding and deleting nodes, and checking a device password by
 * reading its channel count. Server calls go through ClientCore with a Handler that casts msg.obj
 * to the response. A null response or header counts as a network error, header code 200 as
 * success, and other codes map to string resource ids passed to onFailed. Handlers created with
 * new Handler() bind to the calling thread's looper, so those methods must be called from a looper
 * thread. getTreeNodeList is the only method here that writes Factory's device and camera lists.
 */
package com.common.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.Player.Core.PlayerClient;
import com.Player.web.response.DevState;
import com.Player.web.response.NodeInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseGetNodeList;
import com.Player.web.websocket.ClientCore;
import com.common.R;
import com.common.play.NodeBean;
import com.common.play.PlayNode;
import com.common.utils.CommonData;
import com.common.utils.Factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Device {
    /**
     * pickNodes picks the camera list only for NODE_TYPE_CAMERA; any other value selects the
     * device list.
     */
    public static final int NODE_TYPE_DEV = 1;
    public static final int NODE_TYPE_CAMERA = 2;

    /**
     * 获取设备树；parentId 0 为根节点（全部设备），否则只取该设备节点下的通道；
     * nodeType 为 NODE_TYPE_DEV 时返回设备，NODE_TYPE_CAMERA 时返回通道；
     * useCache 为 true 且已有列表时不再向服务器请求。成功后刷新 Factory 的设备和通道列表。
     */
    @SuppressLint("HandlerLeak")
    public static void getTreeNodeList(Context context, final int parentId, final int nodeType, boolean useCache,
                                       final IModel.ResultListener<List<PlayNode>, Integer> listener) {
        // The cache counts as filled only when the device list is non-empty, so an account with no
        // devices asks the server every time.
        if (useCache && !Factory.getDvrList().isEmpty()) {
            listener.onSucceed(pickNodes(parentId, nodeType));
            return;
        }
        ClientCore.getInstance().getNodeList(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseGetNodeList response = (ResponseGetNodeList) msg.obj;
                if (response == null || response.h == null) {
                    Log.e("getNodeList", "获取设备列表失败! error=" + msg.what);
                    listener.onFailed(R.string.net_error);
                } else if (response.h.e == 200) {
                    List<PlayNode> dvrList = new ArrayList<>();
                    List<PlayNode> cameraList = new ArrayList<>();
                    if (response.b != null && response.b.nodes != null) {
                        for (NodeInfo info : response.b.nodes) {
                            // A channel count of 0 or less is treated as 1. For example, node
                            // "Gate" with dev_ch_num 4 gives cameras "Gate-1" to "Gate-4" on
                            // channels 0 to 3 plus one device entry "Gate"; with dev_ch_num 1 the
                            // single camera is named plain "Gate".
                            int chNum = Math.max(info.dev_ch_num, 1);
                            for (int ch = 0; ch < chNum; ch++) {
                                String name = chNum == 1 ? info.node_name : info.node_name + "-" + (ch + 1);
                                // 媒体文件按通道名存放（相册按名称筛选）
                                String route = name.replace("/", "_") + CommonData.ROUTE_SEPERATOR + ch;
                                // The device entry takes the route built for channel 0, so a
                                // device and its first camera share one media path, such as
                                // "Gate-1" plus the separator plus "0".
                                if (ch == 0) {
                                    // dev_id fills the umid argument, which PlayNode also stores
                                    // as its devId.
                                    dvrList.add(new PlayNode(info.node_id, info.node_name, route,
                                            info.dev_id, info.dev_user, info.dev_pwd, 0));
                                }
                                cameraList.add(new PlayNode(info.node_id, name, route,
                                        info.dev_id, info.dev_user, info.dev_pwd, ch));
                            }
                        }
                    }
                    // Both lists are replaced as a whole, so devices removed on the server
                    // disappear from the cache.
                    Factory.setDvrList(dvrList);
                    Factory.setCameraList(cameraList);
                    listener.onSucceed(pickNodes(parentId, nodeType));
                } else {
                    Log.e("getNodeList", "获取设备列表失败! code=" + response.h.e);
                    listener.onFailed(R.string.get_device_list_failed);
                }
            }
        });
    }

    /**
     * Matches parentId against nodeId as a decimal string, so 12 matches "12" but not "012".
     * Camera entries keep their device's node id, so a device's parentId selects all of its
     * channels.
     */
    private static List<PlayNode> pickNodes(int parentId, int nodeType) {
        List<PlayNode> result = new ArrayList<>();
        List<PlayNode> source = nodeType == NODE_TYPE_CAMERA ? getCameraList() : getDvrList();
        for (PlayNode node : source) {
            if (parentId == 0 || String.valueOf(parentId).equals(node.getNodeId())) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 查询设备在线状态
     */
    @SuppressLint("HandlerLeak")
    public static void getDevStatus(List<String> umids, final IModel.ResultListener<List<DevState>, Integer> listener) {
        ClientCore.getInstance().getDevState(umids.toArray(new String[0]), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseDevState response = (ResponseDevState) msg.obj;
                if (response == null || response.h == null) {
                    Log.e("getDevState", "查询在线状态失败! error=" + msg.what);
                    listener.onFailed(R.string.net_error);
                } else if (response.h.e == 200) {
                    List<DevState> states = new ArrayList<>();
                    if (response.b != null && response.b.devs != null) {
                        // States are returned in the order the server sent them.
                        states.addAll(Arrays.asList(response.b.devs));
                    }
                    listener.onSucceed(states);
                } else {
                    Log.e("getDevState", "查询在线状态失败! code=" + response.h.e);
                    listener.onFailed(R.string.get_device_state_failed);
                }
            }
        });
    }

    /**
     * 连接设备读取通道数，用来校验设备密码；结果 >=0 为通道数，<0 为连接失败或密码错误。
     * 在线程池里连接，结果回到主线程。
     */
    public static void getDevChNum(final String umid, final String user, final String pwd,
                                   final IModel.ResultListener<Integer, Integer> listener) {
        // The handler is bound to the main looper before the task starts, so the result reaches
        // the main thread whatever thread the caller is on.
        final Handler handler = new Handler(Looper.getMainLooper());
        Factory.runOnAsync(new Runnable() {
            @Override
            public void run() {
                // Connects and blocks on a pool thread. Every result, including a negative one,
                // goes to onSucceed and onFailed is never called, so callers must test the sign.
                final int chNum = new PlayerClient().GetDevChNum(umid, user, pwd);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSucceed(chNum);
                    }
                });
            }
        });
    }

    /**
     * 以 P2P 方式添加设备节点
     */
    @SuppressLint("HandlerLeak")
    public static void addNodeByP2P(Context context, NodeBean bean, final IModel.ResultListener<Integer, Integer> listener) {
        ClientCore.getInstance().addNodeInfo(bean.name, bean.umid, bean.devUser, bean.devPwd, bean.channelNum, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon responsePacket = (ResponseCommon) msg.obj;
                if (responsePacket == null || responsePacket.h == null) {
                    Log.e("addNodeInfo", "添加设备失败! error=" + msg.what);
                    listener.onFailed(R.string.net_error);
                } else if (responsePacket.h.e == 200) {
                    // Factory's cached lists are not changed here, so a later getTreeNodeList with
                    // useCache true still returns the old tree.
                    listener.onSucceed(R.string.add_device_succeed);
                } else if (responsePacket.h.e == 409) {
                    listener.onFailed(R.string.device_already_added);
                } else {
                    Log.e("addNodeInfo", "添加设备失败! code=" + responsePacket.h.e);
                    listener.onFailed(R.string.add_device_failed);
                }
            }
        });
    }

    /**
     * 解绑并删除设备节点
     */
    @SuppressLint("HandlerLeak")
    public static void deleteNode(PlayNode node, final IModel.ResultListener<Integer, Integer> listener) {
        // Only the node id is sent, and a camera entry carries the same node id as its device. As
        // with adding, the cached lists are left unchanged.
        ClientCore.getInstance().deleteNodeInfo(node.getNodeId(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon responsePacket = (ResponseCommon) msg.obj;
                if (responsePacket == null || responsePacket.h == null) {
                    Log.e("deleteNodeInfo", "删除设备失败! error=" + msg.what);
                    listener.onFailed(R.string.net_error);
                } else if (responsePacket.h.e == 200) {
                    listener.onSucceed(R.string.delete_device_succeed);
                } else {
                    Log.e("deleteNodeInfo", "删除设备失败! code=" + responsePacket.h.e);
                    listener.onFailed(R.string.delete_device_failed);
                }
            }
        });
    }

    public static List<PlayNode> getDvrList() {
        return Factory.getDvrList();
    }

    public static List<PlayNode> getCameraList() {
        return Factory.getCameraList();
    }
}
