// Stand-in for the push SDK's entry point: gives this install a client id and hands pushed payloads to the app's intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager instance = new PushManager();

    private Context context;
    private String clientId;
    private GTIntentService receiver;

    public static PushManager getInstance() {
        return instance;
    }

    /** Starts the push service and gives this install its client id (made once, kept in its preferences). */
    public synchronized void initialize(Context ctx, Class<? extends Service> pushService) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        SharedPreferences sp = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        clientId = sp.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", clientId).apply();
        }
        try {
            context.startService(new Intent(context, pushService));
        } catch (IllegalStateException | SecurityException e) {
            Log.w(TAG, "push service not started: " + e);
        }
        Log.i(TAG, "initialize, client id " + clientId);
        announce();
    }

    /** The service that receives the client id and the pushed messages of this install. */
    public synchronized void registerPushIntentService(Context ctx, Class<? extends GTIntentService> service) {
        try {
            receiver = service.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + service.getName(), e);
        }
        if (context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        announce();
    }

    private void announce() {
        final GTIntentService r = receiver;
        final String cid = clientId;
        final Context ctx = context;
        if (r == null || cid == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                r.onReceiveServicePid(ctx, android.os.Process.myPid());
                r.onReceiveClientId(ctx, cid);
                r.onReceiveOnlineState(ctx, true);
            }
        });
    }

    /**
     * The push server's side: delivers payload to the install with client id cid, on the main thread.
     * False when no install with that id is online here.
     */
    public boolean pushMessage(String cid, String taskId, final byte[] payload) {
        final GTIntentService r;
        final Context ctx;
        synchronized (this) {
            if (cid == null || !cid.equals(clientId) || receiver == null) {
                Log.i(TAG, "push " + taskId + " to " + cid + ": not online");
                return false;
            }
            r = receiver;
            ctx = context;
        }
        Log.i(TAG, "push " + taskId + " to " + cid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                r.onReceiveMessageData(ctx, new GTTransmitMessage(payload));
            }
        });
        return true;
    }
}
