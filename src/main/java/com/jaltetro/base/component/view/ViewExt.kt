/*
 * Adds helpers to View: a debounced click handler that plays a sound and reports the click to
 * SensorsData, a visibility switch, and a press-scale animation. click and zoom each install a
 * listener, so they replace any click or touch listener set earlier. zoom returns false so the
 * normal click handling still runs.
 */
package com.jaltetro.base.component.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 防抖点击
 */
fun View.click(debounceTime: Long = 500L, isSound: Boolean = true, block: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        // This is kept per listener. It starts at 0, so the first click passes unless it comes
        // within debounceTime of boot.
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // A debounceTime of 0 turns the check off, and lastClickTime is never updated.
            if (debounceTime == 0L) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                block(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                // 防抖期间，直接上报事件，不做任何处理
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            } else {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                block(v)
                // The time is stored after block returns, so a slow block lengthens the window.
                // For example, with 500 ms, a click handled at 1000 whose block ends at 1050 drops
                // a click at 1400 and accepts one at 1600.
                lastClickTime = SystemClock.elapsedRealtime()
                // 上报SensorsData点击事件
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    })
}


fun View.setVisible(isVisible: Boolean) {
    // false gives GONE, not INVISIBLE, so the view also gives up its layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * 点击动画
 */
fun View.zoom(scaleIn: Float = 1.15f, scaleDuration: Long = 100L) {
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.animate().scaleX(scaleIn).scaleY(scaleIn).setDuration(scaleDuration).start()
            }

            MotionEvent.ACTION_UP -> {
                this.animate().scaleX(1f).scaleY(1f).setDuration(scaleDuration).start()
                // A view that is not clickable gets no click from its own touch handling, so
                // performClick is called by hand here.
                if (!isClickable) performClick()
            }

            MotionEvent.ACTION_CANCEL -> {
                this.animate().scaleX(1f).scaleY(1f).setDuration(scaleDuration).start()
            }
        }
        // Returning false lets the view's own onTouchEvent handle the event, including clicks.
        return@setOnTouchListener false
    }
}
