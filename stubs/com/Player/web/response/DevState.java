// Stand-in for the vendor SDK's device online state record.
package com.Player.web.response;

public class DevState {
    public String dev_id;
    /** 1 online, 0 offline. */
    public int state;
}
