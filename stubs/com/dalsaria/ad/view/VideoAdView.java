/*
 * Stand-in for the TV ad SDK's video ad view (com.dalsaria.ad.view.VideoAdView), which can't be had (the
 * rest of the obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): the video
 * (fM), a countdown (fI), and a "back to close" hint when the ad allows it; visibility changes go to the ad.
 */
package com.dalsaria.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalsaria.ad.listener.AdVisibleListener;

public class VideoAdView extends FrameLayout {
    public VideoView fM;
    public TextView fI;
    private final TextView closeHint;
    private AdVisibleListener visibleListener;

    public VideoAdView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        fM = new VideoView(context);
        addView(fM, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        fI = new TextView(context);
        fI.setTextColor(Color.WHITE);
        addView(fI, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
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

    public void clear() {
        fM.stopPlayback();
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
