/*
 * Stand-in for the TV ad SDK's settings (com.dalsaria.ad.a), which can't be had (the rest of the
 * obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): app id and key, channel,
 * cache folders and the log switch.
 */
package com.dalsaria.ad;

public class a {
    static String appId;
    static String appKey;
    public static String g;
    public static String r;
    public static String s;
    public static boolean c;

    public static void a(String id) {
        appId = id;
    }

    public static void b(String key) {
        appKey = key;
    }
}
