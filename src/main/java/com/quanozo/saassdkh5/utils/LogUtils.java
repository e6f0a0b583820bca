/*
 * Sends debug and error messages to Logcat under one fixed tag, but only after setEnabled(true),
 * since logging is off by default.
 */
package com.quanozo.saassdkh5.utils;

import android.util.Log;

public class LogUtils {
    private static boolean enabled = false;

    private static void printLog(int priority,Object obj) {
        if (!enabled) return;
        Log.println(priority,"EllaLogUtils",toLogString(obj));
    }

    public static void d(Object obj){
        printLog(Log.DEBUG,obj);
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void e(Object obj){
        printLog(Log.ERROR,obj);
    }

    /**
     * A null object prints as "null" instead of throwing.
     */
    private static String toLogString(Object obj) {
        if (obj == null) {
            return "null";
        } else {
            return obj.toString();
        }
    }
}
