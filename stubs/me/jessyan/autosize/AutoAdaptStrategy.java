/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: the strategy the lifecycle callbacks of
 * AutoSize.checkAndInit call for each activity.
 */
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}
