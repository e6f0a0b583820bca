/*
 * Stand-in for the TV ad SDK's image callback (com.dalsaria.ad.callback.a), which can't be had (the rest
 * of the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad).
 */
package com.dalsaria.ad.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class a {
    public abstract void onFail(int code, String msg);

    public abstract void onImageSuccess(String url, ImageView imageView, Bitmap bitmap);
}
