package com.common.play;

import java.io.Serializable;

/**
 * One node of the account's device tree: a device (DVR level) or one camera channel of it. Built by
 * com.common.module.Device from the cloud's node records and handed between screens as the "node"
 * Serializable extra.
 */
public class PlayNode implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The cloud's id of the device node; camera nodes keep their device's id. */
    private String nodeId;
    private String name;
    private String route;
    private String umid;
    private String devId;
    private String devUser;
    private String devPwd;
    private int channel;
    private boolean online;
    private boolean defence;

    public PlayNode(String nodeId, String name, String route, String umid, String devUser, String devPwd, int channel) {
        this.nodeId = nodeId;
        this.name = name;
        this.route = route;
        this.umid = umid;
        this.devId = umid;
        this.devUser = devUser;
        this.devPwd = devPwd;
        this.channel = channel;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getName() {
        return name;
    }

    public String getUmid() {
        return umid;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * The player's connection string: "umid,user,password,channel".
     */
    public String getConnParams() {
        return umid + "," + devUser + "," + (devPwd == null ? "" : devPwd) + "," + channel;
    }

    /**
     * Path of this node below the user's media folders, parts joined by CommonData.ROUTE_SEPERATOR.
     */
    public String getRoute() {
        return route;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isDefence() {
        return defence;
    }

    public void setDefence(boolean defence) {
        this.defence = defence;
    }
}
