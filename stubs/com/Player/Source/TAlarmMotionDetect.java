// Stand-in for the vendor SDK's motion detection setting of a camera.
package com.Player.Source;

public class TAlarmMotionDetect {
    public boolean bIfEnable;
    public int iLevel;
}
