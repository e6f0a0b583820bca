/*
 * Stand-in for the TV ad SDK's ad base class (com.dalsaria.ad.type.BaseAd), which can't be had (the rest
 * of the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): the showing and
 * auto-remove state the splash and video ads share, and the steps each of them implements.
 */
package com.dalsaria.ad.type;

import android.content.Context;

public abstract class BaseAd {
    protected Context baseContext;
    boolean isShowing;
    boolean isAutoRemove = true;

    BaseAd() {
    }

    public BaseAd(Context context) {
        this.baseContext = context;
    }

    public abstract void open();

    public abstract void open(boolean isAutoRemove);

    public abstract void postDatatoNet();

    abstract void getJsonFromNet();

    abstract void onClear();
}
