/*
 * Stand-in for the TV ad SDK's visibility listener (com.dalsaria.ad.listener.AdVisibleListener), which
 * can't be had (the rest of the obfuscated TV ad SDK whose other classes are in
 * src/main/java/com/dalsaria/ad).
 */
package com.dalsaria.ad.listener;

import android.view.View;

public interface AdVisibleListener {
    void onVisibleListener(View child, int visibility);
}
