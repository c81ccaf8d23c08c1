package com.Player.web.request;

/**
 * Body of RequestQueryUserPush: the push client id whose settings are asked for.
 */
public class RequestQueryUserPushBody {
    public String client_id;
}
