// Stand-in for the vendor SDK's alarm subscription entry (notify_type 1 = push to the client id notify_param).
package com.Player.web.response;

public class NotifyStateInfo {
    public int notify_type;
    public String notify_param;

    public NotifyStateInfo() {
    }

    public NotifyStateInfo(int type, String param) {
        notify_type = type;
        notify_param = param;
    }
}
