package com.Player.web.request;

import java.io.Serializable;

/**
 * Body of RequestLogoutUserAccount: the account to delete.
 */
public class RequestLogoutUserAccountBody implements Serializable {
    public String user_name;
}
