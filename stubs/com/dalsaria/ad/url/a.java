/*
 * Stand-in for the TV ad SDK's request names (com.dalsaria.ad.url.a), which can't be had (the rest of the
 * obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): fetching ads and
 * reporting counts.
 */
package com.dalsaria.ad.url;

public class a {
    public static final String eF = "ad/open";
    public static final String eG = "ad/report";
}
