// Stand-in for the vendor SDK's cloud platform client: accounts and codes, device nodes, online state, alarm subscriptions, alarm list, SDK log lines.
package com.Player.web.websocket;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.Camera;
import com.Player.web.request.RequestLogoutUserAccount;
import com.Player.web.request.RequestLogoutUserAccountBody;
import com.Player.web.request.RequestSendEmailCode;
import com.Player.web.request.RequestSendEmailCodeBody;
import com.Player.web.response.AlarmInfo;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.DevState;
import com.Player.web.response.NodeInfo;
import com.Player.web.response.NotifyStateInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseGetNodeList;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.igexin.sdk.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class ClientCore {
    private static final String TAG = "ClientCore";
    private static final int OK = 200, BAD_REQUEST = 400, NOT_SIGNED_IN = 401, WRONG_CODE = 403, NOT_FOUND = 404,
            WRONG_PWD = 406, EXISTS = 409, NO_ACCOUNT = 512;
    private static final ClientCore instance = new ClientCore();

    private Context context;
    /**
     * In this stub the server and port are only written to the log: no request goes to the cloud,
     * and accounts, codes, nodes, subscriptions and alarms live only in this object's maps for as
     * long as the process runs, unlike the SDK, whose cloud server keeps them.
     */
    private String server;
    private int port;
    private String customName;
    private boolean localList;
    private volatile int generation;

    private final LinkedBlockingDeque<String> logLines = new LinkedBlockingDeque<>(1000);
    private final SecureRandom random = new SecureRandom();
    /** Account key (areaCode+number, or the email in lower case) to password. */
    private final Map<String, String> accounts = new HashMap<>();
    /** "sms|email:key:type" to the code last sent. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<NodeInfo>> nodes = new HashMap<>();
    /** dev_id to (client id to subscribed alarm events). */
    private final Map<String, Map<String, int[]>> subscriptions = new HashMap<>();
    /** Client id to the account that subscribed with it. */
    private final Map<String, String> cidAccounts = new HashMap<>();
    private final List<AlarmInfo> alarms = new ArrayList<>();
    private String session;
    private String user;
    private int nextId = 1;

    public static ClientCore getInstance() {
        return instance;
    }

    /**
     * The app's start: its context and the cloud server to use. A new start has no session yet (sign in again), and
     * camera streams of an earlier start end.
     */
    public synchronized void setupHost(Context ctx, String serverAddress, int serverPort, String custom) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        server = serverAddress;
        port = serverPort;
        customName = custom;
        user = null;
        session = null;
        generation++;
        log("setupHost " + server + ":" + port + " custom " + customName);
    }

    public Context getContext() {
        return context;
    }

    /** Changes on each app start; camera sessions of an older start stop. */
    public int generation() {
        return generation;
    }

    /** Adds a line to the SDK's log (read by CLTLogData); the oldest lines go when nobody reads them. */
    public void log(String line) {
        String l = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line;
        while (!logLines.offerLast(l)) {
            logLines.pollFirst();
        }
    }

    /** The next SDK log line, waiting up to timeoutMs; "" when none came. */
    public String CLTLogData(int timeoutMs) {
        try {
            String l = logLines.pollFirst(Math.max(0, timeoutMs), TimeUnit.MILLISECONDS);
            return l == null ? "" : l;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }

    public synchronized void setLocalList(boolean local) {
        localList = local;
        log("setLocalList " + local);
    }

    private void reply(Handler h, ResponseCommon r) {
        log("answer " + r.getClass().getSimpleName() + " e=" + r.h.e);
        h.sendMessage(h.obtainMessage(r.h.e, r));
    }

    private void reply(Handler h, int e) {
        reply(h, new ResponseCommon(e));
    }

    private static String key(String areaCode, String account) {
        if (account == null) {
            return "";
        }
        account = account.trim();
        return account.contains("@") ? account.toLowerCase(Locale.US)
                : (areaCode == null ? "" : areaCode.trim().replace("+", "")) + account;
    }

    private String newCode(String channel, String key, String shown, int type) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(channel + ":" + key + ":" + type, code);
        String line = "code for " + shown + " type " + type + ": " + code;
        Log.i(TAG, line);
        log(line);
        return code;
    }

    private boolean takeCode(String channel, String key, int type, String code) {
        String k = channel + ":" + key + ":" + type;
        if (code == null || !code.trim().equals(codes.get(k))) {
            return false;
        }
        codes.remove(k);
        return true;
    }

    /** type 2 registration, 1 password reset (only for an existing account). */
    public synchronized void sendSMS(int type, String account, String areaCode, Handler h) {
        log("sendSMS type " + type + " " + areaCode + " " + account);
        String k = key(areaCode, account);
        if (TextUtils.isEmpty(account)) {
            reply(h, BAD_REQUEST);
        } else if (type == 1 && !accounts.containsKey(k)) {
            reply(h, NO_ACCOUNT);
        } else {
            // No SMS goes out in this stub: the code is only written to the Android log and to the
            // SDK log lines, where it can be read to finish registration or a reset.
            newCode("sms", k, k, type);
            reply(h, OK);
        }
    }

    /** type 1 registration, 2 password reset (only for an existing account). */
    public synchronized void sendEmailCode(String email, boolean isZh, int type, Handler h) {
        RequestSendEmailCode req = new RequestSendEmailCode();
        req.h = new Header();
        req.h.a = "send_email_code";
        req.b = new RequestSendEmailCodeBody();
        req.b.email = email;
        req.b.type = type;
        req.b.language = isZh ? "zh" : "en";
        log(req.toJsonString());
        String k = key("", email);
        if (TextUtils.isEmpty(email) || !email.contains("@")) {
            reply(h, BAD_REQUEST);
        } else if (type == 2 && !accounts.containsKey(k)) {
            reply(h, NO_ACCOUNT);
        } else {
            // No email goes out in this stub either; the code only appears in the logs.
            newCode("email", k, email.trim(), type);
            reply(h, OK);
        }
    }

    public synchronized void registeredPhone(String areaCode, String account, String password, String a, String b,
                                             String c, String verifyCode, Handler h) {
        log("registeredPhone " + areaCode + " " + account);
        register("sms", 2, key(areaCode, account), password, verifyCode, h);
    }

    public synchronized void registeredEmail(String email, String password, String a, String b, String c,
                                             String verifyCode, Handler h) {
        log("registeredEmail " + email);
        register("email", 1, key("", email), password, verifyCode, h);
    }

    private void register(String channel, int type, String k, String password, String code, Handler h) {
        if (TextUtils.isEmpty(k) || TextUtils.isEmpty(password)) {
            reply(h, BAD_REQUEST);
        } else if (accounts.containsKey(k)) {
            reply(h, EXISTS);
        } else if (!takeCode(channel, k, type, code)) {
            reply(h, WRONG_CODE);
        } else {
            accounts.put(k, password);
            reply(h, OK);
        }
    }

    public synchronized void loginServerAtUserId(String areaCode, String account, String password, Handler h) {
        log("loginServerAtUserId " + areaCode + " " + account + " (server " + server + ")");
        String k = key(areaCode, account);
        String pwd = accounts.get(k);
        if (pwd == null) {
            reply(h, NO_ACCOUNT);
        } else if (!pwd.equals(password)) {
            reply(h, WRONG_PWD);
        } else {
            user = k;
            session = UUID.randomUUID().toString();
            reply(h, OK);
        }
    }

    /** Reset by code: type 1 phone account (areaCode+number, SMS code), 2 email account (email code). */
    public synchronized void modifyUserPassword(String account, String oldPwd, String newPwd, String verifyCode,
                                                int type, Handler h) {
        log("modifyUserPassword by code " + account + " type " + type);
        String k = key("", account);
        if (!accounts.containsKey(k)) {
            reply(h, NO_ACCOUNT);
        } else if (TextUtils.isEmpty(newPwd)) {
            reply(h, BAD_REQUEST);
        } else if (!takeCode(type == 2 ? "email" : "sms", k, type, verifyCode)) {
            reply(h, WRONG_CODE);
        } else {
            accounts.put(k, newPwd);
            reply(h, OK);
        }
    }

    /** The signed-in account's password change. */
    public synchronized void modifyUserPassword(String oldPwd, String newPwd, Handler h) {
        log("modifyUserPassword " + user);
        if (user == null || !accounts.containsKey(user)) {
            reply(h, NOT_SIGNED_IN);
        } else if (!accounts.get(user).equals(oldPwd)) {
            reply(h, WRONG_PWD);
        } else if (TextUtils.isEmpty(newPwd)) {
            reply(h, BAD_REQUEST);
        } else {
            accounts.put(user, newPwd);
            reply(h, OK);
        }
    }

    /** Deletes the signed-in account with its device nodes, and signs out. */
    public synchronized void logoutUserAccount(Handler h) {
        RequestLogoutUserAccount req = new RequestLogoutUserAccount();
        req.h = new Header();
        req.h.a = "logout_user_account";
        req.h.s = session;
        req.b = new RequestLogoutUserAccountBody();
        req.b.user_name = user;
        log(req.toJsonString());
        if (user == null || accounts.remove(user) == null) {
            reply(h, NOT_SIGNED_IN);
            return;
        }
        nodes.remove(user);
        user = null;
        session = null;
        reply(h, OK);
    }

    private List<NodeInfo> myNodes() {
        List<NodeInfo> l = nodes.get(user);
        if (l == null) {
            l = new ArrayList<>();
            nodes.put(user, l);
        }
        return l;
    }

    private static NodeInfo copy(NodeInfo n) {
        NodeInfo c = new NodeInfo();
        c.node_id = n.node_id;
        c.node_name = n.node_name;
        c.dev_id = n.dev_id;
        c.dev_user = n.dev_user;
        c.dev_pwd = n.dev_pwd;
        c.dev_ch_num = n.dev_ch_num;
        return c;
    }

    public synchronized void getNodeList(Handler h) {
        log("getNodeList " + user + (localList ? " (local list)" : ""));
        if (user == null) {
            reply(h, new ResponseGetNodeList(NOT_SIGNED_IN));
            return;
        }
        ResponseGetNodeList r = new ResponseGetNodeList(OK);
        r.b = new ResponseGetNodeList.Body();
        List<NodeInfo> l = myNodes();
        r.b.nodes = new NodeInfo[l.size()];
        for (int i = 0; i < l.size(); i++) {
            r.b.nodes[i] = copy(l.get(i));
        }
        reply(h, r);
    }

    public synchronized void addNodeInfo(String nodeName, String devId, String devUser, String devPwd, int chNum,
                                         Handler h) {
        log("addNodeInfo " + nodeName + " " + devId);
        if (user == null) {
            reply(h, NOT_SIGNED_IN);
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            reply(h, BAD_REQUEST);
            return;
        }
        for (NodeInfo n : myNodes()) {
            if (devId.equals(n.dev_id)) {
                reply(h, EXISTS);
                return;
            }
        }
        NodeInfo n = new NodeInfo();
        n.node_id = "N" + (nextId++);
        n.node_name = nodeName;
        n.dev_id = devId;
        n.dev_user = devUser;
        n.dev_pwd = devPwd;
        n.dev_ch_num = chNum;
        myNodes().add(n);
        reply(h, OK);
    }

    public synchronized void deleteNodeInfo(String nodeId, Handler h) {
        log("deleteNodeInfo " + nodeId);
        if (user == null) {
            reply(h, NOT_SIGNED_IN);
            return;
        }
        List<NodeInfo> l = myNodes();
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).node_id.equals(nodeId)) {
                l.remove(i);
                reply(h, OK);
                return;
            }
        }
        reply(h, NOT_FOUND);
    }

    public synchronized void getDevState(String[] devIds, Handler h) {
        log("getDevState " + (devIds == null ? 0 : devIds.length));
        if (user == null) {
            reply(h, NOT_SIGNED_IN);
            return;
        }
        ResponseDevState r = new ResponseDevState(OK);
        r.b = new ResponseDevState.Body();
        r.b.devs = new DevState[devIds == null ? 0 : devIds.length];
        for (int i = 0; i < r.b.devs.length; i++) {
            DevState s = new DevState();
            s.dev_id = devIds[i];
            // Online state here comes from the local Camera record rather than from the cloud, so
            // an id with no Camera reads as offline (0).
            Camera c = Camera.find(devIds[i]);
            s.state = c != null && c.online ? 1 : 0;
            r.b.devs[i] = s;
        }
        reply(h, r);
    }

    private NodeInfo node(String account, String devId) {
        List<NodeInfo> l = account == null ? null : nodes.get(account);
        for (int i = 0; l != null && i < l.size(); i++) {
            if (l.get(i).dev_id.equals(devId)) {
                return l.get(i);
            }
        }
        return null;
    }

    /** The signed-in account's cameras' alarms, newest first. */
    public synchronized void queryAlarmList(Handler h) {
        log("queryAlarmList " + user);
        if (user == null) {
            reply(h, NOT_SIGNED_IN);
            return;
        }
        List<AlarmInfo> mine = new ArrayList<>();
        for (int i = alarms.size() - 1; i >= 0; i--) {
            AlarmInfo a = alarms.get(i);
            NodeInfo n = node(user, a.dev_id);
            if (n != null) {
                AlarmInfo c = new AlarmInfo();
                c.alarm_id = a.alarm_id;
                c.dev_id = a.dev_id;
                c.dev_name = n.node_name;
                c.dev_ch = a.dev_ch;
                c.alarm_event = a.alarm_event;
                c.alarm_time = a.alarm_time;
                mine.add(c);
            }
        }
        ResponseQueryAlarm r = new ResponseQueryAlarm(OK);
        r.b = new ResponseQueryAlarm.Body();
        r.b.alarms = mine.toArray(new AlarmInfo[0]);
        reply(h, r);
    }

    public void queryAlarmSettings(String devId, Handler h) {
        queryAlarmSettings(new String[]{devId}, h);
    }

    public synchronized void queryAlarmSettings(String[] devIds, Handler h) {
        log("queryAlarmSettings " + (devIds == null ? 0 : devIds.length));
        if (user == null) {
            reply(h, NOT_SIGNED_IN);
            return;
        }
        ResponseQueryAlarmSettings r = new ResponseQueryAlarmSettings(OK);
        r.b = new ResponseQueryAlarmSettings.Body();
        r.b.devs = new DevAlarmInfo[devIds == null ? 0 : devIds.length];
        for (int i = 0; i < r.b.devs.length; i++) {
            DevAlarmInfo d = new DevAlarmInfo();
            d.dev_id = devIds[i];
            Map<String, int[]> subs = subscriptions.get(devIds[i]);
            List<NotifyStateInfo> l = new ArrayList<>();
            List<Integer> events = new ArrayList<>();
            if (subs != null) {
                for (Map.Entry<String, int[]> e : subs.entrySet()) {
                    l.add(new NotifyStateInfo(1, e.getKey()));
                    for (int ev : e.getValue()) {
                        if (!events.contains(ev)) {
                            events.add(ev);
                        }
                    }
                }
            }
            d.notifies = l.toArray(new NotifyStateInfo[0]);
            d.alarm_events = new int[events.size()];
            for (int j = 0; j < events.size(); j++) {
                d.alarm_events[j] = events.get(j);
            }
            r.b.devs[i] = d;
        }
        reply(h, r);
    }

    /** opcode 1 subscribes the push client id cid to the device's alarm events, 2 unsubscribes it. */
    public synchronized void alarmSettings(int opcode, String cid, int[] alarmEvents, Handler h, String devId) {
        log("alarmSettings " + opcode + " " + devId + " cid " + cid);
        if (user == null) {
            reply(h, NOT_SIGNED_IN);
        } else if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(devId) || (opcode != 1 && opcode != 2)) {
            reply(h, BAD_REQUEST);
        } else {
            Map<String, int[]> subs = subscriptions.get(devId);
            if (subs == null) {
                subs = new LinkedHashMap<>();
                subscriptions.put(devId, subs);
            }
            if (opcode == 1) {
                subs.put(cid, alarmEvents == null ? new int[0] : alarmEvents.clone());
                cidAccounts.put(cid, user);
            } else {
                subs.remove(cid);
            }
            reply(h, OK);
        }
    }

    /** Device side: the camera devId reports an alarm now. */
    public AlarmInfo reportAlarm(String devId, int alarmEvent) {
        return reportAlarm(devId, alarmEvent, System.currentTimeMillis());
    }

    /**
     * Device side: the camera devId reports an alarm at timeMillis. It joins the alarm list, the camera keeps an
     * event recording around it, and it is pushed to each client id subscribed to this event of that camera.
     */
    public AlarmInfo reportAlarm(String devId, int alarmEvent, long timeMillis) {
        AlarmInfo a = new AlarmInfo();
        Map<String, byte[]> pushes = new LinkedHashMap<>();
        synchronized (this) {
            a.alarm_id = "A" + (nextId++);
            a.dev_id = devId;
            a.alarm_event = alarmEvent;
            a.alarm_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
            Camera cam = Camera.find(devId);
            a.dev_name = cam != null ? cam.name : devId;
            alarms.add(a);
            log("alarm " + a.alarm_id + " from " + devId + " event " + alarmEvent + " at " + a.alarm_time);
            if (cam != null) {
                cam.recordClip(timeMillis);
            }
            Map<String, int[]> subs = subscriptions.get(devId);
            if (subs != null) {
                for (Map.Entry<String, int[]> e : subs.entrySet()) {
                    if (contains(e.getValue(), alarmEvent)) {
                        NodeInfo n = node(cidAccounts.get(e.getKey()), devId);
                        pushes.put(e.getKey(), payload(a, n != null ? n.node_name : a.dev_name));
                    }
                }
            }
        }
        for (Map.Entry<String, byte[]> p : pushes.entrySet()) {
            log("push " + a.alarm_id + " to " + p.getKey());
            PushManager.getInstance().pushMessage(p.getKey(), a.alarm_id, p.getValue());
        }
        return a;
    }

    private static boolean contains(int[] events, int e) {
        for (int x : events) {
            if (x == e) {
                return true;
            }
        }
        return false;
    }

    private static byte[] payload(AlarmInfo a, String title) {
        try {
            JSONObject alert = new JSONObject().put("title", title)
                    .put("body", a.alarm_event == 30 ? "Person detected" : "Motion detected");
            JSONObject o = new JSONObject()
                    .put("aps", new JSONObject().put("alert", alert).put("badge", 1).put("sound", "default"))
                    .put("DevUmid", a.dev_id).put("DevChNo", a.dev_ch).put("AlarmEvent", a.alarm_event)
                    .put("AlarmId", a.alarm_id).put("CameraId", a.dev_id).put("CameraName", title)
                    .put("AlarmTime", a.alarm_time);
            return o.toString().getBytes("UTF-8");
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
