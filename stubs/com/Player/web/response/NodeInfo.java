// Stand-in for the vendor SDK's device node record of an account on the cloud.
package com.Player.web.response;

public class NodeInfo {
    public String node_id;
    public String node_name;
    public String dev_id;
    public String dev_user;
    public String dev_pwd;
    public int dev_ch_num;
}
