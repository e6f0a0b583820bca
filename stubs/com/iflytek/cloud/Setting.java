/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves: the SDK's switches.
 */
package com.iflytek.cloud;

public class Setting {
    static boolean showLog;
    static boolean locationEnable;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static void setLocationEnable(boolean enable) {
        locationEnable = enable;
    }
}
