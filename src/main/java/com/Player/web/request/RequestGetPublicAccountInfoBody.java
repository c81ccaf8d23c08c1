package com.Player.web.request;

/**
 * Body of RequestGetPublicAccountInfo: the account whose main record is asked for.
 */
public class RequestGetPublicAccountInfoBody {
    public String user_name;
}
