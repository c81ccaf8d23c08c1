/*
 * Pairs a Header h with a body b. toJsonString serialises both public fields with fastjson, keyed
 * by those names.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

/**
 * 根据设备ＩＤ删除用户接口的Java封装类
 *
 */
public class RequestClearUserByDeviceId {

    /**
     * 请求消息头
     */
    public  Header  h;
    /**
     * 请求消息体
     */
    public  RequestClearUserByDeviceIdBody b;


    public String toJsonString(){
        return JSON.toJSONString(this);
    }

}
