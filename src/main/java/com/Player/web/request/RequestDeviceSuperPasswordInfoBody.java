package com.Player.web.request;

import java.io.Serializable;

/**
 * Body of RequestDeviceSuperPasswordInfo: the device whose super password is asked for.
 */
public class RequestDeviceSuperPasswordInfoBody implements Serializable {
    public String dev_id;
}
