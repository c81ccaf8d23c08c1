// Stand-in for the vendor SDK's answer with the alarm list of the signed-in account's cameras.
package com.Player.web.response;

public class ResponseQueryAlarm extends ResponseCommon {
    public Body b;

    public ResponseQueryAlarm(int e) {
        super(e);
    }

    public static class Body {
        public AlarmInfo[] alarms;
    }
}
