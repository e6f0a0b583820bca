/*
 * Stand-in for the TV ad SDK's splash view (com.dalsaria.ad.view.SplashAdView), which can't be had (the
 * rest of the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): the ad image
 * (fH), a countdown, and a "back to close" hint when the ad allows it; visibility changes go to the ad.
 */
package com.dalsaria.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.ad.listener.AdVisibleListener;

public class SplashAdView extends FrameLayout {
    public ImageView fH;
    private final TextView countdown;
    private final TextView closeHint;
    private AdVisibleListener visibleListener;

    public SplashAdView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        fH = new ImageView(context);
        fH.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(fH, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countdown = new TextView(context);
        countdown.setTextColor(Color.WHITE);
        addView(countdown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        closeHint = new TextView(context);
        closeHint.setTextColor(Color.WHITE);
        closeHint.setVisibility(View.GONE);
        addView(closeHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void a(AdVisibleListener listener) {
        visibleListener = listener;
    }

    public void m(boolean closable) {
        closeHint.setText(closable ? "返回键关闭" : "");
        closeHint.setVisibility(closable ? View.VISIBLE : View.GONE);
    }

    public void setText(int seconds) {
        countdown.setText(String.valueOf(seconds));
    }

    public void clear() {
        fH.setImageDrawable(null);
        visibleListener = null;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibleListener != null) {
            visibleListener.onVisibleListener(changedView, visibility);
        }
    }
}
