/*
 * Stand-in for the TV ad SDK's logger (com.dalsaria.ad.utils.q), which can't be had (the rest of the
 * obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): logs while the SDK's
 * log switch is on.
 */
package com.dalsaria.ad.utils;

import android.util.Log;

public class q {
    private static final String TAG = "AdSystem";

    private static boolean on() {
        return com.dalsaria.ad.a.c;
    }

    public static void aj(String msg) {
        if (on()) {
            Log.d(TAG, msg);
        }
    }

    public static void ai(String msg) {
        if (on()) {
            Log.i(TAG, msg);
        }
    }
}
