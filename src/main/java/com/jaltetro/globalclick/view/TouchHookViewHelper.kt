/*
 * Puts an empty tagged View on top of a decor view to observe touch-downs. On ACTION_DOWN its
 * listener looks up the display overlay from DisplayViewHelper and hands it, with the raw screen
 * point, to the configured touch strategy. The listener always returns false, so the event
 * continues to the views beneath. addDisplayViewGroup must have run on the same decor view first,
 * or touches are only logged.
 */
package com.jaltetro.globalclick.view

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.jaltetro.globalclick.GlobalClickConfig
import com.jaltetro.globalclick.util.GLog

/**
 * 用于Hook TouchEvent 事件
 */
object TouchHookViewHelper {
    private const val TAG = "global_click_hook_view"

    private fun findHookView(decorView: ViewGroup): View? {
        return decorView.findViewWithTag(TAG)
    }

    private fun createHookView(decorView: ViewGroup): View {
        return View(decorView.context).apply {
            tag = TAG
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Raw coordinates are screen-relative, not relative to the hook view.
                    val x: Float = event.rawX
                    val y: Float = event.rawY
                    GLog.d("HookView >>>  x = $x , y = $y")

                    // 发送到事件分发逻辑器
                    val displayViewGroup = DisplayViewHelper.findDisplayViewGroup(decorView)
                    if (displayViewGroup == null) {
                        GLog.e("HookView >>>  displayViewGroup is null")
                        return@setOnTouchListener false
                    }
                    // Nothing happens when no touch strategy is configured.
                    GlobalClickConfig.getInstance().getTouchStrategy()?.onActionDown(displayViewGroup, PointF(x, y))
                } else if (event.action == MotionEvent.ACTION_UP) {
                    v.performClick()
                }
                false
            }
        }
    }

    /**
     * 添加一个TouchHookView
     */
    fun addHookView(decorView: ViewGroup) {
        GLog.d("TouchHookView addHookView")
        try {
            val hookView = findHookView(decorView)
            // The tag lookup makes repeated calls add at most one hook view.
            if (hookView == null) {
                val view = createHookView(decorView)
                decorView.addView(view)
                view.bringToFront() // 提前到最上层
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GLog.e("TouchHookView addHookView error : $e")
        }
    }
}
