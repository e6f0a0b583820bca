/*
 * Requests the phone-state permission at runtime on API level 23 and above when it is not yet
 * granted. setContext must be given an Activity first, because the context is cast to Activity for
 * the request. The result arrives in that activity's permission callback with request code 321.
 */
package com.zenririo.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsUtil {


    private static Context mContext;
    private static String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };
    public static void setContext(Context c) {
        mContext = c;
    }



    public static void requestPermission()
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions((Activity) mContext,permissions,321);
                return;
            }
        }
    }


}
