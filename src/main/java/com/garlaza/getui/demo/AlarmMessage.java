/*
 * One alarm push payload, filled by Gson from JSON, so field names must match the payload keys
 * exactly.
 */
package com.garlaza.getui.demo;

import java.io.Serializable;

public class AlarmMessage implements Serializable {
    private static final long serialVersionUID = 7911065643097681072L;
    public AlarmMessageBody aps;
    public String DevUmid;
    public int DevChNo;
    public int AlarmEvent;
    public String AlarmId;
    public String AlarmBigImg;
    public String AlarmSmallImg;
    public String CameraId;
    public String CameraName;
    public String AlarmTime;
}
