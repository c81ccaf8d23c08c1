/*
 * The aps part of an alarm payload: alert text, badge count and sound name.
 */
package com.garlaza.getui.demo;

import java.io.Serializable;

public class AlarmMessageBody implements Serializable {
    private static final long serialVersionUID = 7911065643097681072L;
    public AlarmMessageBodyAlert alert;
    public int    badge;
    public String sound;
}
