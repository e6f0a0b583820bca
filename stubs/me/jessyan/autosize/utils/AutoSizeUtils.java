/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: unit conversion with the context's current (adapted)
 * density. The int overload is called by the project's Int.dp2px extension.
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public final class AutoSizeUtils {
    private AutoSizeUtils() {
    }

    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2px(Context context, int value) {
        return dp2px(context, (float) value);
    }

    public static int sp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
