/*
 * Email code request made of Header h and body b, turned into a JSON string by fastjson from the
 * public fields.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 *
 * 获取邮箱验证码
 */
public class RequestSendEmailCode implements Serializable {

    public Header h;
    public RequestSendEmailCodeBody  b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
