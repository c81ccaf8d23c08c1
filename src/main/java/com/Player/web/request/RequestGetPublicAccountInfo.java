/*
 * Pairs Header h with body b, and toJsonString returns fastjson's serialisation of both public
 * fields.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

/**
 *
 * 获取用户主记录
 */
public class RequestGetPublicAccountInfo {
    public Header h;

    public RequestGetPublicAccountInfoBody b;


    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
