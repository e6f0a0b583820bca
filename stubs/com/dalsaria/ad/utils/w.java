/*
 * Stand-in for the TV ad SDK's click target check (com.dalsaria.ad.utils.w), which can't be had (the rest
 * of the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): click parameters
 * are usable when they name a package, a class or an action to open.
 */
package com.dalsaria.ad.utils;

import android.content.Context;
import android.text.TextUtils;

public class w {
    public static boolean h(Context context, String clickparams) {
        if (TextUtils.isEmpty(clickparams)) {
            return false;
        }
        for (String part : clickparams.split(",")) {
            String key = part.split(":")[0].trim();
            if (part.contains(":") && (key.equals("packageName") || key.equals("class") || key.equals("actionName"))) {
                return true;
            }
        }
        return false;
    }
}
