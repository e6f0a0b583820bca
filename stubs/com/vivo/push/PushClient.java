/*
 * Stand-in for the vivo push client (com.vivo.push.PushClient), which no registry here serves: this device
 * has the vivo push service. checkManifest fails unless the app declares a receiver for ACTION_RECEIVE;
 * turning push on answers state 0 on the main thread and sends the registration id (made once, kept in
 * the preferences "stubs_vivo_push") to that receiver.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";

    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public boolean isSupport() {
        return true;
    }

    public void checkManifest() throws VivoPushException {
        Intent probe = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(probe, 0).isEmpty()) {
            throw new VivoPushException("no receiver declared for " + ACTION_RECEIVE);
        }
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        String regId = getRegId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onStateChanged(0);
            }
            Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
            intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId);
            context.sendBroadcast(intent);
        });
    }

    public String getRegId() {
        SharedPreferences prefs = context.getSharedPreferences("stubs_vivo_push", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        return regId;
    }
}
