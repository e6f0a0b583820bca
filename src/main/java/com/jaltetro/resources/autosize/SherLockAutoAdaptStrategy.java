/*
 * Decides how AutoSize scales each activity. When the external manager is running, its settings
 * win. Otherwise an @AutoScreen annotation on the activity or a superclass decides whether to
 * scale. When scaling, it orients the device screen size to the requested orientation, stores it
 * in AutoSizeConfig and applies a custom adapt built with 548 on pads and 375 elsewhere; other
 * cases cancel adaptation.
 */
package com.jaltetro.resources.autosize;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.jaltetro.resources.annotation.AutoScreen;

import java.util.Locale;

import me.jessyan.autosize.AutoAdaptStrategy;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.external.ExternalAdaptInfo;
import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.utils.AutoSizeLog;

public class SherLockAutoAdaptStrategy implements AutoAdaptStrategy {
    private int screenW = -1;
    private int screenH = -1;
    /**
     * Both raw dimensions are read once, when the strategy is created, and checkScreenWh only
     * reorders them afterwards.
     */
    private final int tempH = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
    private final int tempW = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();

    /**
     * Puts the larger side in height for portrait and in width otherwise. For example, raw
     * 1080x2400 gives W 1080, H 2400 in portrait and W 2400, H 1080 in landscape.
     */
    private void checkScreenWh(Boolean screenByPortrait) {
        if (screenByPortrait) {
            screenH = Math.max(tempW, tempH);
            screenW = Math.min(tempW, tempH);
        } else {
            screenH = Math.min(tempW, tempH);
            screenW = Math.max(tempW, tempH);
        }
        AutoSizeLog.d(" >>> screenW:" + screenW + "  screenH:" + screenH);
    }

    @Override
    public void applyAdapt(Object target, Activity activity) {
        // A class registered as cancelled loses adaptation, and one with external info is scaled
        // by it; both return before the annotation is consulted.
        if (AutoSizeConfig.getInstance().getExternalAdaptManager().isRun()) {
            if (AutoSizeConfig.getInstance().getExternalAdaptManager().isCancelAdapt(target.getClass())) {
                AutoSizeLog.w(String.format(Locale.ENGLISH, "%s canceled the adaptation!", target.getClass().getName()));
                AutoSize.cancelAdapt(activity);
                return;
            } else {
                ExternalAdaptInfo externalAdaptInfo = AutoSizeConfig.getInstance().getExternalAdaptManager().getExternalAdaptInfoOfActivity(target.getClass());
                if (externalAdaptInfo != null) {
                    AutoSizeLog.d(String.format(Locale.ENGLISH, "%s used %s for adaptation!", target.getClass().getName(), ExternalAdaptInfo.class.getName()));
                    AutoSize.autoConvertDensityOfExternalAdaptInfo(activity, externalAdaptInfo);
                    return;
                }
            }
        }

        // Look for @AutoScreen on the activity or its nearest annotated superclass
        AutoScreen annotation = activity.getClass().getAnnotation(AutoScreen.class);
        if (annotation == null) {
            // Walks up the superclass chain until an annotated class is found or getSuperclass
            // returns null past Object.
            Class clazz = activity.getClass();
            while (clazz != null) {
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    break;
                }
                annotation = (AutoScreen) clazz.getAnnotation(AutoScreen.class);
                if (annotation != null) {
                    break;
                }
            }
        }
        boolean autoScreenEnable = false;
        // Only an explicit portrait request counts as portrait; any other requested orientation,
        // including unspecified, is treated as landscape.
        boolean autoScreenByPortrait = (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (annotation != null) {
            autoScreenEnable = annotation.enable();
            AutoSizeLog.d(activity.getClass().getSimpleName() + " >>> 有注解：autoScreenEnable:" + autoScreenEnable + "  autoScreenByPortrait:" + autoScreenByPortrait);
        } else {
            AutoSizeLog.d(activity.getClass().getSimpleName() + " >>> 没有注解，不适配");
        }
        // Scaling runs only when an annotation exists with enable true and the target does not
        // implement CancelAdapt; a missing annotation leaves autoScreenEnable false and cancels.
        if (!(target instanceof CancelAdapt) && autoScreenEnable) {
            checkScreenWh(autoScreenByPortrait);
            // Only the height is compared, so a config whose height already equals screenH keeps
            // its stored width.
            if (AutoSizeConfig.getInstance().getScreenHeight() != screenH) {
                AutoSizeConfig.getInstance().setScreenHeight(screenH);
                AutoSizeConfig.getInstance().setScreenWidth(screenW);
            }
            if (DeviceAutoUtils.isPad()) {
                AutoSize.autoConvertDensityOfCustomAdapt(activity, new SherlockAdapt(autoScreenByPortrait, 548f));
            } else {
                AutoSize.autoConvertDensityOfCustomAdapt(activity, new SherlockAdapt(autoScreenByPortrait, 375f));
            }
        } else {
            AutoSizeLog.w(String.format(Locale.ENGLISH, "%s canceled the adaptation!", target.getClass().getName()));
            AutoSize.cancelAdapt(activity);
        }
    }
}
