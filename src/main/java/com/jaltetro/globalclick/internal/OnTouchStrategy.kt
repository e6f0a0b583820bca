/*
 * Strategy receiving a touch-down's screen point and the display overlay group.
 */
package com.jaltetro.globalclick.internal

import android.graphics.PointF
import android.view.ViewGroup

/**
 * 分发 onTouch 事件
 */
interface OnTouchStrategy{
    fun onActionDown(displayViewGroup: ViewGroup, point: PointF)
}
