package com.Player.web.request;

/**
 * Body of RequestClearUserByDeviceId: the device whose users are removed.
 */
public class RequestClearUserByDeviceIdBody {
    public String dev_id;
}
