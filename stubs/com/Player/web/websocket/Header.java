// Stand-in for the vendor SDK's cloud message header (status code of answers, action and session of requests).
package com.Player.web.websocket;

import java.io.Serializable;

public class Header implements Serializable {
    /** Status of an answer: 200 ok, else the error code. */
    public int e;
    /** Action name of a request. */
    public String a;
    /** Session of the signed-in account. */
    public String s;

    public Header() {
    }

    public Header(int e) {
        this.e = e;
    }
}
