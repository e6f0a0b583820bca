/*
 * Static entry points that use the activity registered by TinGameActivity as their context. They
 * answer privacy queries from the cache, change screen orientation, start permission requests and
 * handle the back key. Several of them cast the stored context to Activity, so setContext must
 * first receive an Activity. A back press goes to a JoJoController class found by reflection;
 * without that class, two presses close to each other exit.
 */
package com.brinovel.libgame;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brinovel.libbase.utils.CacheUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TinGameController {
    private static Context s_context;
    /**
     * Package-visible so HideLayoutRunnable can hide this view and clear the reference.
     */
    static View layout;
    private static final String TAG = "TinGameController";

    /**
     * Toast text shown when a back press does not close the activity.
     */
    private static final String TIPS = "再次点击返回键退出应用";
    /**
     * Time of the last press that showed the tip; it starts at 0, so the first press always shows
     * it.
     */
    private static long lastTime;


    public static void setContext(Context ctx) {
        s_context = ctx;
    }

    public static Context getContext() {
        return s_context;
    }

    static public boolean isPrivacyAagreed() {
        Log.d(TAG, " >>>  isPrivacyAagreed");
        return CacheUtils.isAgreePrivacy();
    }

    static public void showUserAgreement() {
        Log.d(TAG, " >>>  showUserAgreement");
    }

    static public void onPrivacyAagreed() { }

    static public void onPrivacyDisagree() {
        Log.d(TAG, "android 执行 onPrivacyDisagree");
    }


    // Delegates to JoJoController when present; otherwise a second press within 2 seconds finishes the activity
    static public void backKeyEvent() {
        try {
            // When the class loads, its static backKeyPress is called and the tip logic is
            // skipped; only a ClassNotFoundException leads to the fallback.
            if (Class.forName("com.brinovel.JoJoSherlock.JoJoController") != null) {
                invokeStaticMethod("com.brinovel.JoJoSherlock.JoJoController", "backKeyPress", null, null);
            }
        } catch (ClassNotFoundException e) {
            long curTime = System.currentTimeMillis();
            // Example: presses at 10,000 ms and 11,500 ms are 1,500 apart, not over 2,000, so the
            // second one finishes the activity; a press at 12,500 instead would show the tip again
            // and reset lastTime.
            if (curTime - lastTime > 2 * 1000) {
                Log.i(TAG, "Show Tips");
                lastTime = curTime;
                ((Activity) s_context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(s_context, TIPS, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Log.e(TAG, "Game Over...");
                ((Activity) s_context).finish();
            }
        }
    }

    static public void setDeviceOrientation(boolean isLandscape) {
        ((Activity) s_context).setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    static public void requestPermissions() {
        PermissionsUtil.requestPermission();
    }

    static public void showStartLoadingPic() {
        ((Activity) s_context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Android 7.0 设置窗体背景可解决");
            }
        });
    }

    static public void removeStartLoadingPic() {
         Log.i(TAG, "Android 7.0 设置窗体背景可解决/remove");
    }

    static private Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args) {

        // Every reflection failure is printed and ends in null, so a caller cannot tell a failure
        // from a method that returned null.
        try {
            Class<?> classType = Class.forName(className);

            Method method = classType.getMethod(methodName, parameterTypes);
            // The context is passed as the receiver, which Method.invoke ignores for static
            // methods; null parameter types and null args stand for a method with no parameters.
            return method.invoke(getContext(), args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
