/*
 * Scrolls its text inside the view when there are more lines than the maximum. On each drag step
 * it decides whether the parent may intercept touches. The parent is blocked while the text can
 * still scroll in the drag direction, and is released at either end or when the gesture ends.
 */
package com.jaltetro.lib.widgets.text;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可以设置设置maxLine，超过有滚动条
 * 滑动不冲突
 **/
public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        super(context);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    float lastScrollY = 0f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getLineCount() > getMaxLines()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastScrollY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Maximum scroll offset is the height of the lines beyond maxLines; e.g. 40 px
                // lines, 10 lines and maxLines 4 give 240.
                int totalHeight = getLineHeight() * getLineCount() - getLineHeight() * getMaxLines();
                // Positive when the finger moved up since the last event, meaning the text would
                // scroll further down.
                float scrollY = lastScrollY - event.getRawY();
                if (scrollY > 0) {
                    // Within 5 px of the bottom the text cannot scroll further, so the parent gets
                    // the drag.
                    if (Math.abs(totalHeight - getScrollY()) < 5) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (scrollY < 0) {
                    // At the top while dragging down, the parent takes over.
                    if (getScrollY() == 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Updated on every move so the direction is measured per step, not from the down
                // point.
                lastScrollY = event.getRawY();
            } else {
                // Up, cancel and any other action release the parent again.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // The superclass still handles the event, so ScrollingMovementMethod performs the actual
        // scroll.
        return super.onTouchEvent(event);
    }
}
