/*
 * Wraps the system Wi-Fi service in one lazily created shared instance that can switch Wi-Fi on or
 * off, scan for nearby networks and report the connected network's name. getSSid first reads the
 * active network's extra info; if that is empty or "<unknown ssid>" while Wi-Fi is connected, it
 * reads the connection info by reflection, and if that call throws it matches the connection's
 * network id against saved configurations. Each found name loses one pair of surrounding quotes,
 * and every path that finds none returns an empty string.
 */
package com.garlaza.garlaza.utils.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class WifiManagerEx {

    private Context context;
    private WifiManager mWifiManager;

    private static volatile WifiManagerEx instance;

    private WifiManagerEx(Context context) {
        // Keeping the application context means the long-lived instance holds no reference to the
        // Context the caller passed in.
        this.context = context.getApplicationContext();
        mWifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiManagerEx getInstance(Context context) {
        // Double-checked locking on the volatile field: the outer check skips the lock once the
        // instance exists, and the Context given to later calls is ignored.
        if (instance == null) {
            synchronized (WifiManagerEx.class) {
                if (instance == null) {
                    instance = new WifiManagerEx(context);
                }
            }
        }
        return instance;
    }

    /**
     * 开启WiFi
     */
    public void openWifi() {
        mWifiManager.setWifiEnabled(true);
    }

    /**
     * 关闭WiFi
     */
    public void closeWifi() {
        mWifiManager.setWifiEnabled(false);
    }

    public List<ScanResult> getWifiList() {
        WifiManager wm = (WifiManager)context.getSystemService(context.WIFI_SERVICE);

        //开始扫描网络
        wm.startScan();
        // startScan only requests a scan, so this returns whatever results the system currently
        // holds, which may come from an earlier scan.
        final List<ScanResult> wifiList = wm.getScanResults();
        // Only null takes the second branch; an empty list still logs the message that networks
        // exist.
        if (wifiList != null ) {
            Log.i(WifiManagerEx.class.getSimpleName(), "当前区域存在无线网络，请查看扫描结果");
        } else {
            Log.i(WifiManagerEx.class.getSimpleName(), "当前区域没有无线网络");
        }
        return wifiList;
    }

    /**
     * 获取wifi ssid
     *
     * @return Wifi名称
     */
    public String getSSid() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (null != activeNetwork) {
                String extraInfo = activeNetwork.getExtraInfo();
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Extra info is only used when the Wi-Fi network itself is connected; any other
                // connection ends at the empty-string return.
                if ((wifiNetwork.getState() == NetworkInfo.State.CONNECTED)) {
                    if (TextUtils.isEmpty(extraInfo) || "<unknown ssid>".equals(extraInfo)) {
                        // try getting it out the slow way
                        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        try {
                            // The connected network's info, reached by reflection. A failure inside
                            // the call arrives as InvocationTargetException and falls back to the
                            // saved-network lookup. A missing method or a null info goes to the
                            // outer catch and returns "".
                            Method getConnectionInfoMethod = wm.getClass().getMethod("getConnectionInfo");
                            WifiInfo wifiInfo = (WifiInfo) getConnectionInfoMethod.invoke(wm);
                            String ssid = wifiInfo.getSSID();
                            // Strips one pair of quotes, so "\"Lab\"" becomes Lab; a name quoted
                            // on one side only is returned unchanged.
                            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                                ssid = ssid.substring(1, ssid.length() - 1);
                            }
                            return ssid;
                        } catch (InvocationTargetException e) {
                            try {
                                int networkId = wm.getConnectionInfo().getNetworkId();
                                final List<WifiConfiguration> configs = wm.getConfiguredNetworks();
                                // Returns the first saved configuration whose networkId equals the
                                // connection's; if none matches, control reaches the empty-string
                                // return.
                                for (final WifiConfiguration wifiConfig : configs) {
                                    if (wifiConfig.networkId == networkId) {
                                        String ssid = wifiConfig.SSID;
                                        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                                            ssid = ssid.substring(1, ssid.length() - 1);
                                        }
                                        return ssid;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(extraInfo) && !"<unknown ssid>".equals(extraInfo)) {
                        // if it's got quotes around it get rid of them
                        if (extraInfo.startsWith("\"") && extraInfo.endsWith("\"")) {
                            // For example "\"Home\"" becomes Home.
                            extraInfo = extraInfo.substring(1, extraInfo.length() - 1);
                        }
                        return extraInfo;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is no active network, Wi-Fi is not connected, no saved network
        // matches, or an exception was caught.
        return "";
    }
}
