// Stand-in for the vendor SDK's record file found on a camera (start and end of the recording).
package com.Player.Source;

import java.io.Serializable;

public class TVideoFile implements Serializable {
    public int syear, smonth, sday, shour, sminute, ssecond;
    public int eyear, emonth, eday, ehour, eminute, esecond;
    public String FileName;
    public int nFileSize;
}
