package com.Player.web.request;

import java.io.Serializable;

/**
 * Body of RequestDevNodeOrder: the account's node ids in the order to show them.
 */
public class RequestDevNodeOrderBody implements Serializable {
    public String[] node_ids;
}
