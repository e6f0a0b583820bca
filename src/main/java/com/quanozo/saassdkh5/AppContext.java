/*
 * Finds the process's Application object and derives the process name and screen size from it. An
 * Application passed to setApplication is kept in a static field; otherwise getApplication reaches
 * the framework's ActivityThread by reflection, first through its static field and then through
 * its static method, and keeps what it finds. The process name comes from /proc, then from the
 * running-process list, then from internal framework fields, and the first non-empty result wins.
 * isInvokedByReflection lets callers refuse to run when they were reached through Method.invoke.
 */
package com.quanozo.saassdkh5;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.quanozo.saassdkh5.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class AppContext {

    /**
     * Tries the static field first and falls back to the public static method. Returns null when
     * both reflective lookups fail.
     */
    private static Object getActivityThread() {
        Object activityThread = getActivityThreadFromField();
        if (activityThread != null) return activityThread;
        return getActivityThreadFromMethod();
    }

    /**
     * A null argument is logged and leaves the stored value unchanged. Both the empty-field branch
     * and the different-app branch assign, so any non-null app ends up stored.
     */
    static void setApplication(Application app) {
        if (app == null) {
            LogUtils.e("app is null.");
            return;
        }
        if (application == null) {
            application = app;
        } else if (application.equals(app)) {
            return;
        } else {
            application = app;
        }
    }

    /**
     * Reads the non-public static field, which is why setAccessible is needed. Any failure while
     * finding the class or field, or while reading it, is logged and gives null.
     */
    private static Object getActivityThreadFromField() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field sCurrentActivityThreadField = activityThreadClass
                    .getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThreadField.setAccessible(true);
            return sCurrentActivityThreadField.get(null);
        } catch (Exception e) {
            LogUtils.e("getActivityThreadInActivityThreadStaticField: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fallback through the public static currentActivityThread method, so it is invoked with a
     * null receiver.
     */
    private static Object getActivityThreadFromMethod() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method sCurrentActivityThreadMethod = activityThreadClass
                    .getMethod("currentActivityThread");
            return sCurrentActivityThreadMethod.invoke(null);
        } catch (Exception e) {
            LogUtils.e("getActivityThreadInActivityThreadStaticMethod: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the stored Application, or tries reflection on each call while nothing is stored.
     * Throws NullPointerException when reflection yields nothing, so code that must not fail here
     * should call setApplication first.
     */
    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        // setApplication ignores null, so a failed reflection leaves the field empty and falls
        // through to the throw.
        setApplication(reflectApplication());
        if (application != null) {
            // application is already set here, so the getApplication calls made inside
            // getProcessName return it directly instead of reflecting again.
            LogUtils.e(getProcessName() + " reflect app success.");
            return application;
        }
        throw new NullPointerException("reflect failed."
                + "Please init(final Application app) active");
    }

    private static Application application;

    /**
     * Only the four listed reflective exceptions are mapped to null. The cast assumes the
     * framework returns an Application.
     */
    private static Application reflectApplication() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = getActivityThread();
            Object app = activityThreadClass.getMethod("getApplication").invoke(activityThread);
            if (app == null) {
                return null;
            }
            return (Application) app;
        } catch (InvocationTargetException
                | NoSuchMethodException
                | IllegalAccessException
                | ClassNotFoundException ignore) {
            return null;
        }
    }

    /**
     * Tries three sources in order and returns the first non-empty name. The last source can still
     * return an empty string.
     */
    public static String getProcessName() {
        String processName = getProcessNameFromProc();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameFromActivityManager();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        return getProcessNameFromLoadedApk();
    }

    private static String getProcessNameFromActivityManager() {
        try {
            // "activity" is the same service name as Context.ACTIVITY_SERVICE. Looks for the entry
            // whose pid matches this process and returns an empty string when there is no match or
            // any exception occurs.
            ActivityManager am = ((ActivityManager) getApplication().getSystemService("activity"));
            if (am == null) return "";
            List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
            if (info == null || info.size() == 0) return "";
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo aInfo : info) {
                if (aInfo.pid == pid) {
                    if (aInfo.processName != null) {
                        return aInfo.processName;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    private static String getProcessNameFromProc() {
        try {
            // For pid 1234 this reads /proc/1234/cmdline, whose arguments are NUL-separated. trim
            // strips trailing NUL bytes because they sort below the space character.
            File file = new File("/proc/" + Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Follows Application.mLoadedApk to its mActivityThread and calls getProcessName on that
     * object. Any reflective failure leaves the empty string.
     */
    private static String getProcessNameFromLoadedApk() {
        String processName = "";
        try {
            Application app = getApplication();
            Field loadedApkField = app.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(app);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception ignore) {
        }
        return processName;
    }

    /**
     * getRealSize reports the full display size, including system decorations. Returns -1 when no
     * window service is available.
     */
    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(outSize);
        return outSize.y;
    }

    /**
     * Same lookup as getScreenHeight but returns the x dimension, or -1 when there is no window
     * service.
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(outSize);
        return outSize.x;
    }

    /**
     * Captures the current stack and returns true if any frame is Method.invoke. That means some
     * caller anywhere above this point, not only the immediate caller, came in through reflection.
     */
    public static boolean isInvokedByReflection() {
        final StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        for (final StackTraceElement stackTraceElement : stackTraceElements) {
            if (stackTraceElement.getClassName().equals("java.lang.reflect.Method")
                    && stackTraceElement.getMethodName().equals("invoke")) {
                return true;
            }
        }
        return false;
    }
}
