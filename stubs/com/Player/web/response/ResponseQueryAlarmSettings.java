// Stand-in for the vendor SDK's answer with the alarm subscriptions of the devices asked for.
package com.Player.web.response;

public class ResponseQueryAlarmSettings extends ResponseCommon {
    public Body b;

    public ResponseQueryAlarmSettings(int e) {
        super(e);
    }

    public static class Body {
        public DevAlarmInfo[] devs;
    }
}
