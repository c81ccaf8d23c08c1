/*
 * Header h plus share-info body b. Under fastjson's default, a field left null is omitted from the
 * JSON string.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 *
 * 请求获取分享设备，发送给ｗｅｂ服务器的信息
 */
public class RequestDevShareInfo implements Serializable{

    public Header  h;
    public RequestDevShareInfoBody  b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }

}
