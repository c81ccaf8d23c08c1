package com.Player.web.request;

import java.io.Serializable;

/**
 * Body of RequestDevShareInfo: the shared device asked for.
 */
public class RequestDevShareInfoBody implements Serializable {
    public String dev_id;
}
