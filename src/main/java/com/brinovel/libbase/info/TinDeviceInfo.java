/*
 * Gathers device facts from the Android framework: OS release, model, tablet screen class, a
 * persistent app-scoped UUID from TinUUIDCreater, network connectivity, Android ID and the
 * physical screen diagonal. The screen size needs an Activity, and screenInches finds the first
 * non-paused one by reflecting into ActivityThread's internal activity map.
 * onNetworkChangeCallbackMainThread passes a status to the native onNetworkChangeCallback on the
 * UI thread of the activity registered in TinBaseContextRegister.
 */
package com.brinovel.libbase.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.zenririo.common.TinBaseContextRegister;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

public class TinDeviceInfo {

    //-----------------------------------------------Device-----------------------------------------------////

    public static String osversion() {
        return Build.VERSION.RELEASE;
    }

    public static String name() {
        return Build.MODEL;
    }

    public static boolean isPad() {
        // The size bits of screenLayout are masked out and compared numerically, so LARGE and
        // XLARGE count as a pad while NORMAL and SMALL do not.
        return (TinBaseContextRegister.getContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String udid() {
        return TinUUIDCreater.getUUID(TinBaseContextRegister.getContext());
    }

    public static boolean isNetworkable() {
        ConnectivityManager connManager = (ConnectivityManager) TinBaseContextRegister.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is reported as offline rather than throwing.
        if (connManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Needs an active network that reports both isConnected and state CONNECTED; with no
        // active network the result is false.
        return (networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    //-----------------------------------------------Native-----------------------------------------------////
    public native static void onNetworkChangeCallback(int netWorkStatus);

    private static String TAG = "DeviceInfo_TinBaseLog";

    public static void onNetworkChangeCallbackMainThread(int netWorkStatus) {
        // Requires a registered activity; the native callback runs later on the main thread, not
        // before this method returns.
        TinBaseContextRegister.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onNetworkChangeCallback(netWorkStatus);
            }
        });
    }

    public static void registNetWorkStatusCallback() {
    }

    //-----------------------------------------------Test-----------------------------------------------////

    private static String getLocalMac() {
        String str = "";
        String macSerial = "";
        Process pp = null;
        try {
            // Reads the wlan0 hardware address by running cat in a separate process.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Stops at the first line read and keeps it trimmed; at end of stream the result stays
            // empty.
            while (str!=null) {
                str = input.readLine();
                if (str!=null) {
                    macSerial=str.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    //-----------------------------------------------Tool-----------------------------------------------////

        @SuppressLint("HardwareIds")
        public static  String getAndroidId() {
            ContentResolver cr = TinBaseContextRegister.getContext().getContentResolver();
            // Returns whatever the settings provider holds for ANDROID_ID, which is null if no
            // value is stored.
            String str = Settings.System.getString(cr, Settings.System.ANDROID_ID);
            return str;
        }

        //-----------------------------------------------Inches-----------------------------------------------////

        public static double screenInches() {
            // Returns 0 when no non-paused activity is found, so 0 means unknown rather than a
            // real size.
            Activity activity = getActivity();
            if (activity == null) {
                return 0;
            }
            double value = getScreenSizeInches(activity);
            Log.d(TAG,"screenInches: " + value);
            return value;
        }

        public static double getScreenSizeInches(Activity activity) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            double x = 0, y = 0;
            int mWidthPixels, mHeightPixels;
            display.getMetrics(dm);
            mWidthPixels = dm.widthPixels;
            mHeightPixels = dm.heightPixels;
            try {
                // Prefer the real physical size, including system decorations
                Point point = new Point();
                // getRealSize is invoked by reflection; if that fails, the getMetrics values,
                // which can leave out system bars, are kept.
                Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
                mWidthPixels = point.x;
                mHeightPixels = point.y;
            } catch (Exception e) {
            }
            DisplayMetrics dm1 = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm1);
            // The diagonal is sqrt((w/xdpi)^2 + (h/ydpi)^2); e.g. 1080x1920 at 440 dpi on both
            // axes gives about 2.45 and 4.36 inches, so roughly 5.0.
            x = Math.pow(mWidthPixels / dm1.xdpi, 2);
            y = Math.pow(mHeightPixels / dm1.ydpi, 2);
            return Math.sqrt(x + y);
        }

        public static Activity getActivity() {
            try {
                // Reads ActivityThread's private mActivities map, whose values are internal
                // activity records with "paused" and "activity" fields; any reflection failure
                // returns null.
                Class clazz = Class.forName("android.app.ActivityThread");
                Object e = clazz.getMethod("currentActivityThread", new Class[0]).invoke((Object) null, new Object[0]);
                Field activitiesField = clazz.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Map activities = (Map) activitiesField.get(e);
                if (activities == null) {
                    return null;
                } else {
                    Iterator iterator = activities.values().iterator();

                    Object object;
                    Class clazz1;
                    Field pausedField;
                    // Skips records whose paused flag is true and returns the activity of the
                    // first that isn't; if several qualify, map iteration order decides, and an
                    // empty map gives null.
                    do {
                        if (!iterator.hasNext()) {
                            return null;
                        }

                        object = iterator.next();
                        clazz1 = object.getClass();
                        pausedField = clazz1.getDeclaredField("paused");
                        pausedField.setAccessible(true);
                    } while (pausedField.getBoolean(object));

                    Field activityField = clazz1.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(object);
                    return activity;
                }
            } catch (Exception e) {
                return null;
            }
        }

    }
