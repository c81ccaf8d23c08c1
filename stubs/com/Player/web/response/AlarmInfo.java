// Stand-in for the vendor SDK's alarm record in the cloud's alarm list.
package com.Player.web.response;

public class AlarmInfo {
    public String alarm_id;
    public String dev_id;
    public String dev_name;
    public int dev_ch;
    /** 30 person reminder, else motion. */
    public int alarm_event;
    /** yyyy-MM-dd HH:mm:ss */
    public String alarm_time;
}
