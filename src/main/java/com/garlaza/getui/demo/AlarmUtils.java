/*
 * Helpers around the Getui push SDK and this app's process state. openPush starts the SDK with
 * DemoPushService and routes its callbacks to DemoIntentService. Two separate foreground checks
 * ask ActivityManager whether this app is in front: one by process importance, one by the package
 * of the top task's activity. getActivitiesClass reads a package's manifest and keeps only the
 * declared activities that load in this process as Activity subclasses.
 */
package com.garlaza.getui.demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.common.play.NativeConfig;
import com.common.utils.CommonData;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmUtils {

    /**
     * Read once when this class initializes, so a later reassignment of CommonData.SETTING_PATH is
     * not seen here.
     */
    public static String SETTING_PATH = CommonData.SETTING_PATH;
    public static boolean isRecived = true;

    public AlarmUtils() {
    }

    /**
     * Starts the SDK with DemoPushService as its service, then registers DemoIntentService against
     * the application context to receive client id and message callbacks.
     */
    public static void openPush(Context context) {
        PushManager.getInstance().initialize(context, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), DemoIntentService.class);

    }

    public static void initCustomPushNotificationBuilder(final Context context, final NativeConfig config) {

    }


    /**
     * Counts the app as in front only when a running process whose name equals the package name
     * exactly has IMPORTANCE_FOREGROUND; a process named with a suffix, such as "package:push",
     * never matches.
     */
    public static boolean isAppOnForeground1(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns a list of application processes that are running on the
        // device
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // No process list at all is treated the same as being in the background.
        if (appProcesses == null) {
            Log.i("isBackground", "处于后台");
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Log.i("isBackground", "处于前台");
                return true;
            }
        }
        Log.i("isBackground", "处于后台");
        return false;
    }

    /**
     * 判断是否处于栈顶
     *
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, so the answer rests on that one task's top
        // activity.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        // An empty task list falls through to false.
        if (runningTasks.size() > 0) {
            // The short class name is only logged; the decision below compares package names.
            String shortClassName = runningTasks.get(0).topActivity.getShortClassName();
            Log.i("isAppOnForeground1", shortClassName);
            // The top activity is this app's when its package is this app's package.
            if (context.getPackageName().equals(runningTasks.get(0).topActivity.getPackageName())) {
                Log.i("isBackground", "处于前台");
                return true;
            }
        }
        Log.i("isBackground", "处于后台");

        Log.i("isAppOnForeground1", "isAppOnForeground1:" + false);
        return false;
    }


    /**
     * 获得应用的全部activity
     *
     * @param ctx         上下文
     * @param packageName activity 所在包名
     * @return 所有的activity;未安装或没有activity 返回空列表
     */
    public static List<Class> getActivitiesClass(Context ctx, String packageName) {
        // Returned as is when the package is not installed or declares no activities, so callers
        // get an empty list, never null.
        List<Class> ret = new ArrayList<>();
        try {
            // NameNotFoundException for an uninstalled package is caught below, leaving the list
            // empty.
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo.activities != null) {
                Log.d("getActivitiesClass", "Found " + packageInfo.activities.length + " activity in the AndrodiManifest.xml");
                for (ActivityInfo activityInfo : packageInfo.activities) {
                    try {
                        // Class.forName uses this class's own loader, so activity classes not
                        // loadable in this process are skipped through the ClassNotFoundException
                        // branch.
                        Class<?> activityClass = Class.forName(activityInfo.name);
                        // A manifest entry whose class loads but does not extend Activity is left
                        // out.
                        if (Activity.class.isAssignableFrom(activityClass)) {
                            ret.add(activityClass);
                            Log.d("getActivitiesClass", activityInfo.name + "...OK");
                        }
                    } catch (ClassNotFoundException e) {
                        Log.d("getActivitiesClass", "Class Not Found:" + activityInfo.name);
                    }
                }
                Log.d("getActivitiesClass", "Filter out, left " + ret.size() + " activity," + Arrays.toString(ret.toArray()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
