/*
 * Shared connection settings and device-tree constants, plus a helper that maps a device id string
 * to one of two PlayerClient vendor ids.
 */
package com.garlaza.garlaza;

import com.Player.Core.PlayerClient;

public class StreamData {
    public static final int conn_mode_ip=0;
    public static final int conn_mode_stream=1;
    public static final int conn_mode_p2p=2;
    public static final int conn_mode_cloud_media=3;

    public static String WebAddress = "p2p-server.example";
    public static int CS_Port = 8300;

    public static String CS_CUSTOM_NAME = "CUSTOM_NAME_PLACEHOLDER";

    public static int vendor_id=1009;
    public static final int node_type_dir=0;
    public static final int node_type_dev=1;
    public static final int node_type_camera= 2;

    /**
     * Defaults to UMSP; any 16-character id gives HZXM, otherwise ids starting with "xm", "Xm" or
     * "xM" give HZXM, so "xm123" does but "XM123" does not; ids shorter than two characters keep
     * UMSP.
     */
    public static int vendorID(String devID){
        int vendorId = PlayerClient.NPC_D_MON_VENDOR_ID_UMSP;
        if (devID.length() == 16) {
            vendorId = PlayerClient.NPC_D_MON_VENDOR_ID_HZXM;
        } else if (devID.length() >= 2){
            String flagID = devID.substring(0,2);
            if (flagID.contains("xm")||flagID.contains("Xm")||flagID.contains("xM")){
                vendorId = PlayerClient.NPC_D_MON_VENDOR_ID_HZXM;
            }else {
                vendorId = PlayerClient.NPC_D_MON_VENDOR_ID_UMSP;
            }
        }
        return vendorId;
    }
}
