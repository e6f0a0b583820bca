/*
 * Keeps one tagged FrameLayout inside a decor view, later found by tag and passed to the touch
 * strategy as the display overlay. addDisplayViewGroup adds it only when a tag lookup finds none,
 * so repeated calls leave one instance, and any failure is logged rather than thrown.
 */
package com.jaltetro.globalclick.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import com.jaltetro.globalclick.util.GLog

/**
 * 创建一个用于显示的ViewGroup
 */
object DisplayViewHelper {
    private const val TAG = "global_click_display_view"


    /**
     * 查找指定DecorView下的存在的DisplayViewGroup
     */
    fun findDisplayViewGroup(decorView: ViewGroup): FrameLayout? {
        return decorView.findViewWithTag(TAG)
    }

    private fun createDisplayViewGroup(context: Context): FrameLayout {
        return FrameLayout(context).apply {
            tag = TAG
            // Disabled and non-clickable so the overlay itself does not claim touches.
            isEnabled = false
            isClickable = false
            isFocusable = false
        }
    }

    /**
     * 添加一个DisplayViewGroup
     */
    fun addDisplayViewGroup(decorView: ViewGroup) {
        GLog.d("addDisplayViewGroup")
        try {
            // 添加一个DisplayViewGroup
            val displayViewGroup = findDisplayViewGroup(decorView)
            if (displayViewGroup == null) {
                decorView.addView(createDisplayViewGroup(decorView.context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GLog.e("addDisplayViewGroup error : ${e.message}")
        }
    }
}
