/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: logcat output, on only when AutoSizeConfig.setLog(true).
 */
package me.jessyan.autosize.utils;

import android.util.Log;

public final class AutoSizeLog {
    private static final String TAG = "AndroidAutoSize";
    static boolean enabled = true;

    private AutoSizeLog() {
    }

    public static void setDebug(boolean debug) {
        enabled = debug;
    }

    public static void d(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void w(String message) {
        if (enabled) {
            Log.w(TAG, message);
        }
    }
}
