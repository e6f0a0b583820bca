/*
 * Keeps a content view sized to the visible window area so the soft keyboard does not cover it.
 * assistActivity attaches a global layout listener, and on each layout pass the listener compares
 * the visible frame's bottom and the root view's height with the values from the last resize. When
 * either has changed, it sets the view's FrameLayout height and requests a layout. The view's
 * layout params must be FrameLayout.LayoutParams, or the constructor's cast fails.
 */
package com.brinovel.libbase;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    /**
     * Resizes the given content view so that it stays above the soft keyboard.
     * To use this class, invoke assistActivity() with a view whose layout params are FrameLayout.LayoutParams.
     */
    private View mChildOfContent;//activity中的主页面
    private int usableHeightPrevious;//上次获取的可用高度
    private int viewHightPreviois; //上次获取的实际高度
    private FrameLayout.LayoutParams frameLayoutParams;

    // 外部接口
    public static void assistActivity(View content) {
        // The new instance is not stored; the listener registered on the view's tree observer
        // keeps it alive.
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        mChildOfContent = content;
        // 给View添加全局的布局监听器
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        int currentVisiblefancodeheight = mChildOfContent.getRootView()
                .getHeight();
        // Both previous values start at 0, so the first layout pass with a nonzero height always
        // resizes.
        if (usableHeightNow != usableHeightPrevious || isNeedRequestLayout(currentVisiblefancodeheight,viewHightPreviois)) {
            viewHightPreviois = currentVisiblefancodeheight;
            // Example: with a root height of 2000 and a visible bottom of 1200, the difference of
            // 800 exceeds 500, so the height becomes 1200. With a bottom of 1900, the difference
            // of 100 is under 500, so the full 2000 is used.
            int heightDifference = currentVisiblefancodeheight
                    - usableHeightNow;
            // 如果大于屏幕高度的1/4，说明键盘弹出了,是否需要弹起的状态的差值判断
            if (heightDifference > (currentVisiblefancodeheight / 4)) {
                // 键盘弹出的时候
                frameLayoutParams.height = currentVisiblefancodeheight
                        - heightDifference;
            } else {
                // 键盘隐藏的时候
                frameLayoutParams.height = currentVisiblefancodeheight;
            }
            mChildOfContent.requestLayout();

            // Updated only after a resize, so each change is measured against the last height that
            // was applied.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public static boolean isNeedRequestLayout(int currentVisiblefancodeheight, int viewHightPreviois) {
        return currentVisiblefancodeheight != viewHightPreviois;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel; for example,
     * 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics()
                .density;
        return (int) (dpValue * scale + 0.5f);
    }
}
