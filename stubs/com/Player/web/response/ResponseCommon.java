// Stand-in for the vendor SDK's plain cloud answer: the header with the status code.
package com.Player.web.response;

import com.Player.web.websocket.Header;

public class ResponseCommon {
    public Header h;

    public ResponseCommon() {
    }

    public ResponseCommon(int e) {
        h = new Header(e);
    }
}
