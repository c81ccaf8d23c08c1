/*
 * An alarm's title and body; only a non-empty body gets a notification.
 */
package com.garlaza.getui.demo;

import java.io.Serializable;

public class AlarmMessageBodyAlert implements Serializable {
    private static final long serialVersionUID = 338345599901643267L;
    public String title;
    public String body;

}
