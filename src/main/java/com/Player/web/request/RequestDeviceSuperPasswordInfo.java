/*
 * Request for a device's super password info, pairing Header h with body b and serialising both
 * through fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestDeviceSuperPasswordInfo implements Serializable {
    public Header h;
    public RequestDeviceSuperPasswordInfoBody  b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }

}
