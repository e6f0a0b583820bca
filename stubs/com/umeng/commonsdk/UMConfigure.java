/*
 * Stand-in for Umeng's configuration (com.umeng.commonsdk.UMConfigure), replacing the served umeng common
 * AAR: its classes carry no stack maps (class version 51), so the JVM refuses to load them. It keeps the
 * app key and channel, needs preInit before init, and answers getOaid with no OAID, as the MSA stand-in
 * finds none on this device.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile boolean initialized;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        if (appKey == null) {
            throw new IllegalStateException("UMConfigure.preInit must run before init");
        }
        if (key != null && !key.isEmpty()) {
            appKey = key;
        }
        if (channelName != null && !channelName.isEmpty()) {
            channel = channelName;
        }
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static String getChannel() {
        return channel;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(null));
    }
}
