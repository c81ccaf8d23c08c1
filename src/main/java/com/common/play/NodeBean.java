package com.common.play;

/**
 * Request data for adding a camera node (reached by P2P id) to the account's device tree (see Device.addNodeByP2P).
 */
public class NodeBean {
    public String name;
    public String devUser;
    public String devPwd;
    public String umid;
    public int streamType;
    public int channel;
    public int channelNum;

    /**
     * Fills the bean for a camera reached by P2P id: stream type, first channel index and channel
     * count.
     */
    public NodeBean createCameraNodeBeanP2P(String name, String devUser, String devPwd, String umid,
                                            int streamType, int channel, int channelNum) {
        this.name = name;
        this.devUser = devUser;
        this.devPwd = devPwd;
        this.umid = umid;
        this.streamType = streamType;
        this.channel = channel;
        this.channelNum = channelNum;
        return this;
    }
}
