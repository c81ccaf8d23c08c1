/*
 * Carries one device's alarm configuration as a plain mutable holder. Each flag, the sensitivity
 * and the motion-detect object are stored and read back unchanged, with no validation. Unset
 * values keep Java's defaults of false, zero and null.
 */
package com.common.play;

import com.Player.Source.TAlarmMotionDetect;

public class AlarmSettingBean {
    private boolean isPush;//是否开启推送
    private boolean isDefence;//是否开启移动侦测
    private int sensor;//移动侦测灵敏度
    /**
     * Held by reference, so the getter and setter share this same object with the caller.
     */
    private TAlarmMotionDetect tAlarmMotionDetect;
    private long ret;//是否获取到移动侦测信息

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public boolean isDefence() {
        return isDefence;
    }

    public void setDefence(boolean defence) {
        isDefence = defence;
    }

    public int getSensor() {
        return sensor;
    }

    public void setSensor(int sensor) {
        this.sensor = sensor;
    }

    public TAlarmMotionDetect gettAlarmMotionDetect() {
        return tAlarmMotionDetect;
    }

    public void settAlarmMotionDetect(TAlarmMotionDetect tAlarmMotionDetect) {
        this.tAlarmMotionDetect = tAlarmMotionDetect;
    }

    public long getRet() {
        return ret;
    }

    public void setRet(long ret) {
        this.ret = ret;
    }
}
