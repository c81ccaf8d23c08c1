// Stand-in for the vendor SDK's alarm subscription set of one device, made from the cloud's DevAlarmInfo.
package com.Player.Source;

import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.NotifyStateInfo;

public class TAlarmSetInfor {
    public String dev_id;
    public NotifyStateInfo[] notifies = new NotifyStateInfo[0];

    public static TAlarmSetInfor toTAlarmSetInfor(DevAlarmInfo info) {
        TAlarmSetInfor t = new TAlarmSetInfor();
        t.dev_id = info.dev_id;
        if (info.notifies != null) {
            t.notifies = info.notifies.clone();
        }
        return t;
    }
}
