/*
 * Logout request whose public header h and body b are written by fastjson into one JSON string,
 * with keys named after the fields.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestLogoutUserAccount implements Serializable {

    /**
     * 请求ｊｓｏｎ消息头
     */
    public  Header  h;
    /**
     * 请求ｊｓｏｎ消息体
     */
    public  RequestLogoutUserAccountBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
