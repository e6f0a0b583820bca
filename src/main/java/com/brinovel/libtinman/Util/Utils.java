package com.brinovel.libtinman.Util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers of the share and pop-up ad screens.
 */
public class Utils {

    /** The ad server the pop-up ad page is read from. */
    public static String host = "https://api.service.example";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** "landscape" or "portrait", as the ad server's screen parameter. */
    public static String getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
