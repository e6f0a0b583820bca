/*
 * Stand-in for the TV ad SDK's ad store (com.dalsaria.ad.b), which can't be had (the rest of the obfuscated
 * TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): the ads the server sent, by ad id,
 * in memory. The ad service here has no ad, so it stays empty unless ads are stored.
 */
package com.dalsaria.ad;

import android.content.Context;

import com.dalsaria.ad.entity.AdInfoEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class b {
    private static final Map<String, AdInfoEntity> ADS = new LinkedHashMap<>();
    private static final b INSTANCE = new b();

    public static b a(Context context) {
        return INSTANCE;
    }

    public static void b(Context context) {
        // the store lives in memory; nothing to open
    }

    public static synchronized AdInfoEntity c(String adId) {
        return adId == null ? null : ADS.get(adId);
    }

    public static synchronized void b(AdInfoEntity entry) {
        if (entry != null) {
            ADS.remove(entry.getAdId());
        }
    }

    public static synchronized void d() {
        ADS.clear();
    }

    /** Saves an ad, replacing the one with its id. */
    public void a(AdInfoEntity entry) {
        synchronized (b.class) {
            ADS.put(entry.getAdId(), entry);
        }
    }

    /** The splash ad to show (type 1), or null. */
    public AdInfoEntity f() {
        return first(1);
    }

    /** The video ad to show (type 2), or null. */
    public AdInfoEntity g() {
        return first(2);
    }

    private static synchronized AdInfoEntity first(int type) {
        for (AdInfoEntity e : ADS.values()) {
            if (e.getType() == type) {
                return e;
            }
        }
        return null;
    }
}
