// Stand-in for the vendor SDK's answer with the online state of the devices asked for.
package com.Player.web.response;

public class ResponseDevState extends ResponseCommon {
    public Body b;

    public ResponseDevState(int e) {
        super(e);
    }

    public static class Body {
        public DevState[] devs;
    }
}
