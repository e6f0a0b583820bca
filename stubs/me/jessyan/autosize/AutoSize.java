/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: sets an activity's (and the application's) density so
 * that the design size in dp fills the screen's width or height; cancelAdapt puts back the density read at
 * init. checkAndInit registers lifecycle callbacks that run the configured strategy for each activity.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.external.ExternalAdaptInfo;
import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private static boolean initialized;

    private AutoSize() {
    }

    public static synchronized void checkAndInit(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        config.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adapt(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void adapt(Activity activity) {
        AutoAdaptStrategy strategy = AutoSizeConfig.getInstance().getAutoAdaptStrategy();
        if (strategy != null) {
            strategy.applyAdapt(activity, activity);
        } else if (activity instanceof CancelAdapt) {
            cancelAdapt(activity);
        } else if (activity instanceof CustomAdapt) {
            autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) activity);
        } else {
            AutoSizeConfig c = AutoSizeConfig.getInstance();
            autoConvertDensity(activity, c.isBaseOnWidth() ? c.getDesignWidthInDp() : c.getDesignHeightInDp(),
                    c.isBaseOnWidth());
        }
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        autoConvertDensity(activity, customAdapt.getSizeInDp(), customAdapt.isBaseOnWidth());
    }

    public static void autoConvertDensityOfExternalAdaptInfo(Activity activity, ExternalAdaptInfo info) {
        autoConvertDensity(activity, info.getSizeInDp(), info.isBaseOnWidth());
    }

    private static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        if (sizeInDp <= 0) {
            sizeInDp = isBaseOnWidth ? c.getDesignWidthInDp() : c.getDesignHeightInDp();
        }
        int screenSize = isBaseOnWidth ? c.getScreenWidth() : c.getScreenHeight();
        if (screenSize <= 0 || c.initDensity <= 0) {
            return;
        }
        float density = screenSize / sizeInDp;
        float scaledDensity = c.isExcludeFontScale() ? density : density * (c.initScaledDensity / c.initDensity);
        setDensity(activity, density, (int) (density * 160), scaledDensity);
    }

    public static void cancelAdapt(Activity activity) {
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        if (c.initDensity > 0) {
            setDensity(activity, c.initDensity, c.initDensityDpi, c.initScaledDensity);
        }
    }

    private static void setDensity(Activity activity, float density, int densityDpi, float scaledDensity) {
        apply(activity.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
        Application app = AutoSizeConfig.getInstance().application;
        if (app != null) {
            apply(app.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
        }
    }

    private static void apply(DisplayMetrics dm, float density, int densityDpi, float scaledDensity) {
        dm.density = density;
        dm.densityDpi = densityDpi;
        dm.scaledDensity = scaledDensity;
    }
}
