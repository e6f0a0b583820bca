/*
 * Stand-in for Umeng's event statistics (com.umeng.analytics.MobclickAgent), replacing the served umeng
 * common AAR, whose classes the JVM can't load: it counts the events the app reports, by event id.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MobclickAgent {
    private static final Map<String, AtomicInteger> EVENTS = new ConcurrentHashMap<>();

    public static void onEvent(Context context, String eventId) {
        EVENTS.computeIfAbsent(eventId, k -> new AtomicInteger()).incrementAndGet();
    }

    /** How often an event was reported. */
    public static int count(String eventId) {
        AtomicInteger n = EVENTS.get(eventId);
        return n == null ? 0 : n.get();
    }
}
