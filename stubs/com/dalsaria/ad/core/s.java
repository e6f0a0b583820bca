/*
 * Stand-in for the TV ad SDK's request encoder (com.dalsaria.ad.core.s), which can't be had (the rest of
 * the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): the fields as a
 * form-encoded body, in key order.
 */
package com.dalsaria.ad.core;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class s {
    public static String c(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
