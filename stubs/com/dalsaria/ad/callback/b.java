/*
 * Stand-in for the TV ad SDK's request callback (com.dalsaria.ad.callback.b), which can't be had (the rest
 * of the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad).
 */
package com.dalsaria.ad.callback;

public abstract class b {
    public abstract void onSuccess(String url, String body);

    public abstract void onFail(int code, String msg);
}
