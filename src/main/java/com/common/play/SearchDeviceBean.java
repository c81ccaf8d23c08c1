/*
 * Plain holder whose public fields are each set once by the constructor from the argument of the
 * same name. Only the device id and the IP address have getters; other code reads the fields
 * directly.
 */
package com.common.play;

/**
 * One device found by a LAN search, copied from the search record (the chosen IP address in
 * sIpaddr_1).
 */
public class SearchDeviceBean {
    public int dwVendorId;
    public String sDevName;
    public String sDevId;
    public String sDevUserName;
    public int bIfSetPwd;
    public int bIfEnableDhcp;
    public String sAdapterName_1;
    public String sAdapterMac_1;
    public String sIpaddr_1;
    public String sNetmask_1;
    public String sGateway_1;
    public int usChNum;
    public int iDevPort;
    public String sDevModel;

    /**
     * Arguments map to fields strictly by position. Several String parameters sit next to each
     * other, so passing two of them in swapped order still compiles and silently stores the wrong
     * values.
     */
    public SearchDeviceBean(int dwVendorId, String sDevName, String sDevId, String sDevUserName,
                            int bIfSetPwd, int bIfEnableDhcp, String sAdapterName_1,
                            String sAdapterMac_1, String sIpaddr_1, String sNetmask_1,
                            String sGateway_1, int usChNum, int iDevPort, String sDevModel) {
        this.dwVendorId = dwVendorId;
        this.sDevName = sDevName;
        this.sDevId = sDevId;
        this.sDevUserName = sDevUserName;
        this.bIfSetPwd = bIfSetPwd;
        this.bIfEnableDhcp = bIfEnableDhcp;
        this.sAdapterName_1 = sAdapterName_1;
        this.sAdapterMac_1 = sAdapterMac_1;
        this.sIpaddr_1 = sIpaddr_1;
        this.sNetmask_1 = sNetmask_1;
        this.sGateway_1 = sGateway_1;
        this.usChNum = usChNum;
        this.iDevPort = iDevPort;
        this.sDevModel = sDevModel;
    }

    public String getsDevId() {
        return sDevId;
    }

    public String getsIpaddr_1() {
        return sIpaddr_1;
    }
}
