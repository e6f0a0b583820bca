/*
 * Keeps one SpUtils per SharedPreferences file name in a static map and offers string reads and
 * writes on it. getInstance maps a null or whitespace-only name to a default file. It creates the
 * wrapper under a class lock with a second lookup, so concurrent first calls end up with one
 * instance.
 */
package com.quanozo.saassdkh5.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanozo.saassdkh5.AppContext;

import java.util.HashMap;
import java.util.Map;

public final class SpUtils {

    private SharedPreferences prefs;

    private static final Map<String, SpUtils> instances = new HashMap<>();

    private SpUtils(String spName, int mode) {
        prefs = AppContext.getApplication().getSharedPreferences(spName, mode);
    }

    public static SpUtils getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String spName, int mode) {
        if (isBlank(spName)) {
            spName = "EllaMixSP";
        }
        // The mode counts only on the first call for a name; later calls get the cached instance
        // whatever mode they pass.
        SpUtils utils = instances.get(spName);
        if (utils == null) {
            synchronized (SpUtils.class) {
                utils = instances.get(spName);
                if (utils == null) {
                    utils = new SpUtils(spName, mode);
                    instances.put(spName, utils);
                }
            }
        }
        return utils;
    }

    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getString(String key) {
        return this.getString(key, "");
    }

    public boolean putStringAsync(String key, String value) {
        return putString2(key, value, false);
    }

    /**
     * With sync true, commit() blocks and returns whether the write succeeded; otherwise apply()
     * queues the write and true is returned without knowing the outcome.
     */
    public boolean putString2(String key, String value, boolean sync) {
        if (sync) {
            return prefs.edit().putString(key, value).commit();
        }
        prefs.edit().putString(key, value).apply();
        return true;
    }
}
