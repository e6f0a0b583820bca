/*
 * Stand-in for BannerViewPager (com.zhpan.bannerview), which no registry here serves: a ViewPager2 with the project's adapter that turns to the
 * next page every 3 seconds (back to the first after the last) while it is shown and its lifecycle is
 * resumed. The indicator is not drawn; its margins are kept.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout implements DefaultLifecycleObserver {
    private static final long INTERVAL = 3000;

    private final ViewPager2 pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = this::turn;
    private final Rect indicatorMargin = new Rect();
    private BaseBannerAdapter<T> adapter;
    private boolean stopLoopWhenDetached = true;
    private boolean looping;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin.set(left, top, right, bottom);
        return this;
    }

    public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    public BannerViewPager<T> stopLoopWhenDetachedFromWindow(boolean stop) {
        stopLoopWhenDetached = stop;
        return this;
    }

    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.setData(data);
        if (pager.getAdapter() != adapter) {
            pager.setAdapter(adapter);
        }
        pager.setCurrentItem(0, false);
        startLoop();
    }

    private void startLoop() {
        handler.removeCallbacks(turn);
        looping = adapter != null && adapter.getItemCount() > 1;
        if (looping) {
            handler.postDelayed(turn, INTERVAL);
        }
    }

    private void stopLoop() {
        looping = false;
        handler.removeCallbacks(turn);
    }

    private void turn() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (!looping || count < 2) {
            return;
        }
        pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
        handler.postDelayed(turn, INTERVAL);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        startLoop();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        stopLoop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        stopLoop();
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stopLoopWhenDetached) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (stopLoopWhenDetached) {
            stopLoop();
        }
        super.onDetachedFromWindow();
    }
}
