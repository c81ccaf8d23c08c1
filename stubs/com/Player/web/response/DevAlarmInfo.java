// Stand-in for the vendor SDK's alarm subscriptions of one device.
package com.Player.web.response;

public class DevAlarmInfo {
    public String dev_id;
    public NotifyStateInfo[] notifies;
    public int[] alarm_events;
}
