/*
 * Stand-in for the TV ad SDK's network client (com.dalsaria.ad.d), which can't be had (the rest of the
 * obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): the ad service here has
 * no ad to show, so each request is answered, on the main thread, with an empty ad list (and reports are
 * accepted); third-party view/click tracking and media downloads have nothing to do.
 */
package com.dalsaria.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalsaria.ad.entity.AdInfoEntity;

import java.io.File;
import java.util.Map;

public class d {
    private static final d INSTANCE = new d();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void b(Context context) {
        // requests are answered locally; nothing to set up
    }

    public static d c(Context context) {
        return INSTANCE;
    }

    /** Adds the common request fields. */
    public void a(Map<String, String> params) {
        params.put("appid", a.appId == null ? "" : a.appId);
        params.put("appkey", a.appKey == null ? "" : a.appKey);
        params.put("channel", a.g == null ? "" : a.g);
    }

    public void a(String url, String body, com.dalsaria.ad.callback.b callback) {
        MAIN.post(() -> callback.onSuccess(url, "{\"ads\":[],\"msg\":\"available\"}"));
    }

    /** Third-party tracking (event 1 = shown, 2 = clicked): there is no ad, so nothing to track. */
    public void a(int event, int vendor, String url) {
    }

    /** Where the media of the given urls is cached. */
    public String e(String urls) {
        return new File(a.s == null ? "" : a.s, Integer.toHexString(String.valueOf(urls).hashCode())).getPath();
    }

    /** Downloads an ad's media: the service here has none to serve. */
    public void a(Context context, String urls, String localPath, AdInfoEntity entry) {
    }
}
