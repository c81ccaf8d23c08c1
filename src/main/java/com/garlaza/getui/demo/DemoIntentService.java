/*
 * Receives Getui push callbacks and turns alarm payloads into status-bar notifications.
 * onReceiveMessageData decodes the transmitted bytes as a JSON AlarmMessage. For one with a
 * non-empty alert body, it broadcasts a list-update intent and calls alarm, which advances the
 * shared notification id and fetches the NotificationManager once before notifyMessage builds and
 * posts the notification. The client id callback stores the id in CommonData.GETUI_CID, and the
 * other callbacks only log or do nothing. testNotifacation posts a compat notification and removes
 * it after two seconds on a timer thread.
 */
package com.garlaza.getui.demo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.Player.Source.LogOut;
import com.common.utils.CommonData;
import com.common.utils.Factory;
import com.common.utils.LogUtil;
import com.common.utils.SpUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.LaunchActivity;

import java.util.Timer;
import java.util.TimerTask;

public class DemoIntentService extends GTIntentService {
    /**
     * Built once per service instance and broadcast again for every accepted alarm.
     */
    private Intent update_intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    /**
     * Set lazily by alarm or testNotifacation; notifyMessage calls nm.notify directly, so it needs
     * alarm to have run first.
     */
    NotificationManager nm;

    /**
     * Static, so the count is shared by every instance; the first alarm posts with id 1.
     */
    public static int notifyId = 0;

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (msg != null && msg.getPayload() != null) {
            // The payload bytes are decoded with the platform default charset, which is UTF-8 on
            // Android.
            String message = new String(msg.getPayload());
            Log.e("GetuiSdkDemo", "DemoIntentService GTTransmitMessage payload : " + message);
            if (!TextUtils.isEmpty(message)) {
                // Gson matches JSON keys to fields by exact name, so keys such as aps, alert and
                // AlarmTime must keep this casing.
                AlarmMessage alarmMessage = Factory.getGson().fromJson(message, AlarmMessage.class);
                // Every level is checked because alarm reads aps.alert.title and aps.alert.body. A
                // payload without a body is dropped with no broadcast and no notification.
                if (alarmMessage != null && alarmMessage.aps != null && alarmMessage.aps.alert != null && !TextUtils.isEmpty(alarmMessage.aps.alert.body)) {
                    // The list-update broadcast goes out before the notification is posted.
                    context.sendBroadcast(update_intent);
                    alarm(context, context.getString(R.string.app_name), alarmMessage);
                }
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientId);
        // Kept in a shared static so other parts of the app can read the client id.
        CommonData.GETUI_CID = clientId;
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.e("onReceiveOnlineState");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtil.e("onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtil.e("onNotificationMessageArrived");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtil.e("onNotificationMessageClicked");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    public void alarm(Context context, String content, AlarmMessage alarmMessage) {
        // Incremented before posting, so each alarm gets its own id and does not replace the
        // previous notification.
        notifyId++;
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The alert title becomes the notification title, and AlarmTime is shown exactly as the
        // payload sent it.
        notifyMessage(context, alarmMessage.aps.alert.title, alarmMessage.aps.alert.body, alarmMessage.AlarmTime, alarmMessage);
    }


    public void notifyMessage(Context context, String title, String ticker, String time, AlarmMessage alarmMessage) {
        // Tapping opens LaunchActivity. The request code is the current time in ms modulo 100000:
        // for example, 123456789 gives 56789, so builds exactly 100000 ms apart share a code.
        Intent it = new Intent(context, LaunchActivity.class);
        // 请求码取当前时间，使每条通知的PendingIntent互不相同
        PendingIntent appIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() % 100000),
                it, Intent.FLAG_ACTIVITY_NEW_TASK);
        // The custom layout fills icon, title, body text and time, and is used as the
        // notification's contentView below.
        RemoteViews customView = new RemoteViews(context.getPackageName(), com.common.R.layout.notification);
        customView.setImageViewResource(com.common.R.id.icon, R.drawable.icon);
        customView.setTextViewText(com.common.R.id.title, title);
        customView.setTextViewText(com.common.R.id.content, ticker);
        customView.setTextViewText(com.common.R.id.time, time);
        // Both settings are read fresh for each notification and default to false when never
        // saved.
        boolean disturb = SpUtil.getBoolean(context, CommonData.DISTURB_MODE, false);
        boolean audio = SpUtil.getBoolean(context, CommonData.ALARM_AUDIO, false);
        Notification mNotification;
        // API 26 and later require a channel, and its sound, vibration and lights replace the
        // notification's own. A channel keeps them once created, so each combination of the
        // disturb and audio settings has its own channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            // For example, with disturb on and audio off, the id is the package name followed by
            // "_alarm_channelId_disturb"; all four variants share one display name.
            String channelId = context.getPackageName() + "_alarm_channelId" + (disturb ? "_disturb" : "") + (audio ? "_audio" : "");
            String channelName = context.getPackageName() + "_alarm_channelName";
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            // With audio off the channel gets a null sound, which makes it silent.
            channel.setSound(audio ? Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm) : null, audio ? Notification.AUDIO_ATTRIBUTES_DEFAULT : null);
            // Vibration and lights are turned off exactly when disturb mode is on.
            channel.enableVibration(!disturb);
            channel.enableLights(!disturb);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
            Notification.Builder builder = new Notification.Builder(context, channelId);
            mNotification = builder.build();
        } else {
            // Below API 26 a bare Notification is used, and its public fields set below decide its
            // behaviour.
            mNotification = new Notification();
        }
        if (!disturb) {
            mNotification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS; //震动和灯光默认
        }
        if (audio) {
            mNotification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm);
        }
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotification.tickerText = ticker;
        mNotification.contentView = customView;
        mNotification.icon = R.drawable.icon;
        mNotification.contentIntent = appIntent;
        LogOut.e(context, "notifyId :" + notifyId);
        // Posting under an id already showing would replace that notification; alarm's increment
        // keeps the ids distinct.
        nm.notify(notifyId, mNotification);
    }

    /**
     * Unlike alarm, this does not advance notifyId, so it posts into the same slot as the most
     * recent alarm and replaces it.
     */
    public void testNotifacation(Context context, String title, String band, String caseTag) {
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // DEFAULT_ALL set here is later overwritten by setDefaults when disturb is off.
        NotificationCompat.Builder ncb = new NotificationCompat.Builder(context);
        ncb.setContentTitle(title);
        ncb.setContentText(band);
        ncb.setDefaults(Notification.DEFAULT_ALL);
        ncb.setSmallIcon(R.drawable.icon);
        ncb.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));

        /**
         * pending： 在未来某个时刻将Intent 激活，可以是 activity/service/broadcast(activity sevice)
         * 最后1个参数有4个取值
         * PendingIntent.FLAG_NO_CREATE：如果没有就返回null,如果已经创建就返回PendingIntent
         * PendingIntent.FLAG_CANCEL_CURRENT：如果前一个PendingIntent已经有了，则取消前一个 ，但是激活新的
         * PendingIntent.FLAG_ONE_SHOT：在PendingIntent 执行之后，会自动销毁
         * PendingIntent.FLAG_UPDATE_CURRENT：如果PendingIntent已经有了，更新，如果没有，就创建，一般更新当前
         */
        Intent intent = new Intent(context, LaunchActivity.class);
        // The fixed request code 1 and flags 0 make every call reuse the same PendingIntent once
        // one exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);
        ncb.setContentIntent(pendingIntent); //设置执行的PendingIntent
        //这里有一个方法FullScreenIntent,这个方法是设置当notifacation 添加到通知栏上的时候，执行的PendingIntent,而不是自己激活
        ncb.setFullScreenIntent(pendingIntent, true);

        ncb.setAutoCancel(true);

        boolean disturb = SpUtil.getBoolean(context, CommonData.DISTURB_MODE, false);
        boolean audio = SpUtil.getBoolean(context, CommonData.ALARM_AUDIO, false);
        // Sound is added only when disturb is off, whereas notifyMessage applies audio whatever
        // disturb is.
        if (!disturb) {
            ncb.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            if (audio) {
                ncb.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm));
            }
        }
        Notification notification = ncb.build();
        //自动清除通知
        nm.notify(notifyId, notification);
        // The id is passed by value now, so the later cancel targets this notification even if
        // notifyId changes meanwhile.
        new Thread(new cancerThreadRunable(notifyId)).start();
    }

    /**
     * Cancels through the outer service's nm, so nm must already be set when the timer fires.
     */
    class cancerThreadRunable implements Runnable {
        public int cancerId = 0;

        public cancerThreadRunable(int id) {
            cancerId = id;
        }

        public void run() {
            // Each run creates its own Timer, and with it a new timer thread, to fire a single
            // cancel after 2000 ms; the task then ends that thread.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    nm.cancel(cancerId);
                    timer.cancel();
                }
            };
            // Fires once, 2000 ms after scheduling.
            timer.schedule(task, 2000);
        }
    }
}
