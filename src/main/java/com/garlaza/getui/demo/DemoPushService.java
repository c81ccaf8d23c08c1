/*
 * A Getui PushService subclass that AlarmUtils.openPush hands to the SDK.
 */
package com.garlaza.getui.demo;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {
    public static final String TAG = "com.garlaza.getui.demo.DemoPushService";
}
