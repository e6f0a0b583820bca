/*
 * Stand-in for the OPPO push manager (com.heytap.msp.push.HeytapPushManager), which no registry here
 * serves: this device has the OPPO push service. Registering needs init, the app key and secret, and
 * answers onRegister(0, id) on the main thread with this app's register id (made once, kept in the
 * preferences "stubs_heytap_push"); the push status answers "on".
 */
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
        appContext = context.getApplicationContext();
    }

    public static boolean isSupportPush(Context context) {
        return true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService cb) {
        callback = cb;
        if (appContext == null || appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            MAIN.post(() -> cb.onRegister(-1, null));
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("stubs_heytap_push", Context.MODE_PRIVATE);
        String id = prefs.getString("registerId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registerId", id).apply();
        }
        String registerId = id;
        MAIN.post(() -> cb.onRegister(0, registerId));
    }

    public static void getPushStatus() {
        ICallBackResultService cb = callback;
        if (cb != null) {
            MAIN.post(() -> cb.onGetPushStatus(0, 0));
        }
    }

    public static void requestNotificationPermission() {
        // notifications are allowed on this device
    }
}
