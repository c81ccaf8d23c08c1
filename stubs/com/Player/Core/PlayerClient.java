// Stand-in for the vendor SDK's device client: LAN search, the device password check and custom function calls, answered by the cameras in cameras.json.
package com.Player.Core;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Source.TSearchDev;
import com.Player.web.websocket.ClientCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PlayerClient {
    public static final int NPC_D_MON_VENDOR_ID_UMSP = 1009;
    public static final int NPC_D_MON_VENDOR_ID_HZXM = 1010;
    /** The custom function the app calls: the camera describes itself. */
    private static final int FUNC_DEV_INFO = 0x00010203;

    private final List<TSearchDev> found = new ArrayList<>();

    /** Searches the LAN; the online cameras answer. Returns how many did. */
    public synchronized int StartSearchDev(int seconds) {
        found.clear();
        int[] net = phoneNet();
        for (Camera c : Camera.all()) {
            if (!c.online) {
                continue;
            }
            int h = c.id.hashCode() & 0x7fffffff;
            TSearchDev d = new TSearchDev();
            d.dwVendorId = c.id.toLowerCase().startsWith("xm") ? NPC_D_MON_VENDOR_ID_HZXM : NPC_D_MON_VENDOR_ID_UMSP;
            d.sDevName = c.name;
            d.sDevId = c.id;
            d.sDevUserName = c.user;
            d.bIfSetPwd = c.password.isEmpty() ? 0 : 1;
            d.bIfEnableDhcp = 1;
            d.sAdapterName_1 = "eth0";
            d.sAdapterMac_1 = String.format("02:%02x:%02x:%02x:%02x:%02x", h >> 24 & 0x7f, h >> 16 & 0xff,
                    h >> 8 & 0xff, h & 0xff, c.channels);
            // Address 1 in the phone's own /24 when it has one, address 2 link-local; both made from the id.
            d.sIpaddr_2 = "169.254." + (1 + (h >> 8) % 254) + "." + (1 + h % 254);
            d.sIpaddr_1 = net == null ? d.sIpaddr_2 : net[0] + "." + net[1] + "." + net[2] + "." + (2 + h % 252);
            d.sNetmask_1 = net == null ? "255.255.0.0" : "255.255.255.0";
            d.sGateway_1 = net == null ? "" : net[0] + "." + net[1] + "." + net[2] + "." + net[3];
            d.sCloudServerAddr = "";
            d.sCustomFlag = "";
            d.usChNum = c.channels;
            d.iDevPort = 5800 + h % 100;
            d.sDevModel = c.model;
            found.add(d);
            c.command("SEARCH_LAN");
        }
        ClientCore.getInstance().log("StartSearchDev " + seconds + " s: " + found.size() + " found");
        return found.size();
    }

    /** The phone's Wi-Fi IPv4 address as 4 numbers, its last one replaced by the gateway's (.1); null without Wi-Fi. */
    private static int[] phoneNet() {
        Context ctx = ClientCore.getInstance().getContext();
        try {
            WifiManager wm = ctx == null ? null : (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
            if (ip == 0) {
                return null;
            }
            return new int[]{ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, 1};
        } catch (SecurityException e) {
            return null;
        }
    }

    public synchronized TSearchDev SearchDevByIndex(int i) {
        return i >= 0 && i < found.size() ? found.get(i) : null;
    }

    public synchronized void StopSearchDev() {
        found.clear();
    }

    /** Logs in to the camera umid: its channel count, -1 unknown or unreachable, -2 wrong user or password. */
    public int GetDevChNum(String umid, String user, String pwd) {
        Camera c = Camera.find(umid);
        int r = c == null ? Camera.UNREACHABLE : c.check(user, pwd);
        ClientCore.getInstance().log("GetDevChNum " + umid + ": " + r);
        if (r == Camera.OK) {
            c.command("LOGIN " + user);
            return c.channels;
        }
        return r == Camera.UNREACHABLE ? -1 : -2;
    }

    /** Calls a custom function on the camera of connParams. */
    public CFResponse CallCustomFuncExExHaveConnect(String connParams, int funcId, byte[] input) {
        Camera.Conn conn = Camera.Conn.parse(connParams);
        CFResponse r = new CFResponse();
        r.funcId = funcId;
        if (conn.login() != Camera.OK) {
            r.ret = -1;
            return r;
        }
        Camera c = Camera.find(conn.umid);
        c.command("CUSTOM " + funcId);
        if (funcId != FUNC_DEV_INFO) {
            r.ret = -2;
            return r;
        }
        try {
            String req = input == null ? "" : new String(input, "UTF-8");
            r.outData = new JSONObject().put("devId", c.id).put("model", c.model).put("channels", c.channels)
                    .put("request", req).toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        r.ret = 0;
        return r;
    }
}
