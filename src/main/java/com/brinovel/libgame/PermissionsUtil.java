/*
 * Asks for the phone-state permission at most once every 48 hours, saving the time of the last
 * request in shared preferences. It also checks any single permission and requests it if it is not
 * granted. setContext must first receive an Activity, because checks use the stored context and
 * requests cast it to Activity.
 */
package com.brinovel.libgame;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;

public class PermissionsUtil {
    private static Context mContext = null;
    public static final int PERMISSIONS_REQUEST_CODE = 321;
    public static final String REQUEST_PERMISSIONS_TIME_PREFIX = "REQUEST_PERMISSIONS_TIME_PREFIX";
    /**
     * 48 hours in milliseconds: 1000 * 60 * 60 * 48 = 172,800,000, which fits in an int before it
     * widens to long.
     */
    public static final long hour48 = 1000 * 60 * 60 * 48;
    private static String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    static public void setContext(Context ctx) {
        PermissionsUtil.mContext = ctx;
    }

    public static void requestPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, permissions[0]);
        if (result != PackageManager.PERMISSION_GRANTED) {

            // When no time has been stored yet, the difference from now is far above 48 hours, so
            // the first request goes ahead.
            long lastTime = SPUtils.getInstance().getLong(PermissionsUtil.REQUEST_PERMISSIONS_TIME_PREFIX);
            long subTime = System.currentTimeMillis() - lastTime;
            if (subTime > hour48) {
                ActivityCompat.requestPermissions((Activity) mContext, permissions, PERMISSIONS_REQUEST_CODE);
                // The time is saved only when a request is made, so every call within 48 hours
                // after it does nothing, whatever the user answered.
                SPUtils.getInstance().put(PermissionsUtil.REQUEST_PERMISSIONS_TIME_PREFIX, System.currentTimeMillis());
            }
        }

    }

    public static int hasPermission(String permission) {
        int result = ContextCompat.checkSelfPermission(mContext, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // This requests the permission that was passed in.
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{permission}, PERMISSIONS_REQUEST_CODE);
            // 0 means a request has just been sent; 1 means the permission was already granted.
            return 0;
        }
        if (result == PackageManager.PERMISSION_DENIED) {
            return -1;
        }
        return 1;
    }

    public static native int onRequestPermissionResult(int nRequestCode, String[] permissions, int[] grantResults);
}
