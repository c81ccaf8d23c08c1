// Stand-in for the vendor SDK's log helper: logs the line and keeps it among the SDK's log lines (ClientCore.CLTLogData).
package com.Player.Source;

import android.content.Context;
import android.util.Log;

import com.Player.web.websocket.ClientCore;

public class LogOut {
    public static void e(Context context, String msg) {
        Log.e("LogOut", msg);
        ClientCore.getInstance().log("LogOut " + msg);
    }
}
