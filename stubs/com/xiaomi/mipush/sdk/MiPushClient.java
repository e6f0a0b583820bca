/*
 * Stand-in for the MiPush client (com.xiaomi.mipush.sdk.MiPushClient), which no registry here serves:
 * registering needs the app id and key, and answers with this app's registration id (made once, kept in
 * the preferences "stubs_mipush") through a broadcast to the app's PushMessageReceiver, which must be
 * declared for the action ACTION_RECEIVE_MESSAGE, as on a device.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    private static volatile boolean enabled = true;

    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("MiPush app id and key are required");
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("stubs_mipush", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        Logger.log("register app " + appId);
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L, null));
        context.sendBroadcast(intent);
    }

    public static void enablePush(Context context) {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
