/*
 * Wraps a Header h and an order body b. toJsonString hands the whole object to fastjson, which
 * writes both public fields.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 设置用户设备列表顺序
 */
public class RequestDevNodeOrder implements Serializable {
    public Header  h;
    public RequestDevNodeOrderBody  b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
