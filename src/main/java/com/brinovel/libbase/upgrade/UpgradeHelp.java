/*
 * Upgrade setup here ignores its arguments and does nothing. The version check only logs the
 * package name of the top activity, or that there is no top activity.
 */
package com.brinovel.libbase.upgrade;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;

public class UpgradeHelp {

    private static final String TAG = "UpgradeHelp";

    public static void initUpgradeManager(String channel, String appkey, String appSecret, String userToken) {
    }

    public static void checkVersion() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            Log.i(TAG, "topActivity： " + topActivity.getPackageName());
        } else {
            Log.i(TAG, " >>>   topActivity is null");

        }
    }

}
