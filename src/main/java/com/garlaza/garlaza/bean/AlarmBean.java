/*
 * Plain mutable holder for one alarm-list row. Each field is set and read only through its own
 * accessor, with no checks, so any field may still be null or false when it is read.
 */
package com.garlaza.garlaza.bean;

import com.Player.web.response.AlarmInfo;

/**
 * One row of the smart-defence alarm list: the cloud's alarm record with its type label and the
 * camera it belongs to.
 */
public class AlarmBean {
    /**
     * The record is kept by reference, so later changes to that AlarmInfo show through this row.
     */
    private AlarmInfo alarmInfo;
    private String alarmType;
    private String connParms;
    private String devIds;
    private String name;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;

    public AlarmInfo getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(AlarmInfo alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getConnParms() {
        return connParms;
    }

    public void setConnParms(String connParms) {
        this.connParms = connParms;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
