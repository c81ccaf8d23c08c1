package com.Player.Core.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Facts about the phone for the log (GarlazaApplication.logSystemInfo).
 */
public class SystemUtil {

    /** The UI language, e.g. "en" or "zh". */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Android version name, e.g. "9". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static int getSdkAPILevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The phone's IMEI, or "" when there is none or the app may not read it (READ_PHONE_STATE, and
     * never for ordinary apps from Android 10 on).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : (Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId());
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
