/*
 * Stand-in for the TV ad SDK's screen scale setup (com.dalsaria.ad.ui.factory.a), which can't be had (the
 * rest of the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): keeps the
 * screen density its views lay out with.
 */
package com.dalsaria.ad.ui.factory;

import android.content.Context;

public class a {
    static float density = 1f;

    public static void b(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int px(int dp) {
        return Math.round(dp * density);
    }
}
