// Stand-in for the vendor SDK's Base64 helper (over android.util.Base64).
package com.Player.web.websocket;

import android.util.Base64;

public class Base64Utils {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
