/*
 * Stand-in for the TV ad SDK's ad listener (com.dalsaria.ad.listener.AdListener), which can't be had (the
 * rest of the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad).
 */
package com.dalsaria.ad.listener;

public interface AdListener {
    void onAdOpened(boolean shown);

    void onAdCloseed();

    void onAdBackPressed();

    void onAdOkPressed(String clickparams);

    void onAdError(int code, String msg);
}
