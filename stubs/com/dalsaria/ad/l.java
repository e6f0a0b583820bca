/*
 * Stand-in for the TV ad SDK's image loader (com.dalsaria.ad.l), which can't be had (the rest of the
 * obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): it shows an ad image
 * from the image cache folder, failing when the image was never downloaded (the ad service here has none).
 */
package com.dalsaria.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class l {
    private static final l INSTANCE = new l();

    public static void b(Context context) {
    }

    public static l f(Context context) {
        return INSTANCE;
    }

    private static File cached(String url) {
        return new File(a.r == null ? "" : a.r, Integer.toHexString(String.valueOf(url).hashCode()));
    }

    public void a(ImageView view, String url, com.dalsaria.ad.callback.a callback) {
        File file = cached(url);
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            callback.onFail(404, "image not cached: " + url);
            return;
        }
        view.setImageBitmap(bitmap);
        callback.onImageSuccess(url, view, bitmap);
    }

    /** Preloads an ad's images: the service here serves none. */
    public void a(Context context, String adId) {
    }

    /** Drops the cached images of the given comma-separated urls. */
    public void g(String urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls.split(",")) {
            File file = cached(url);
            if (file.isFile() && !file.delete()) {
                file.deleteOnExit();
            }
        }
    }

    public void j() {
        // no images are held in memory
    }
}
