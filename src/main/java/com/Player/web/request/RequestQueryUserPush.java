/*
 * Header h and push-query body b, serialised together by fastjson in toJsonString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestQueryUserPush {
    public Header h;
    public RequestQueryUserPushBody  b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
