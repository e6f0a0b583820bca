/*
 * Gives a LinearLayoutCompat the same press-scale animation as the Sherlock buttons, scaling the
 * whole layout together with its children.
 */
package com.jaltetro.base.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * Sherlock 样式设置的线性布局, 添加点击缩放
 */

class SherlockLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        /**
         * 添加按钮按压动画
         */
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The scale applies to this layout's own view, so every child grows with it.
                animate()
                    .scaleX(ButtonEffectDefine.SCALE_IN)
                    .scaleY(ButtonEffectDefine.SCALE_IN)
                    .setDuration(ButtonEffectDefine.SCALE_DURATION)
                    .start()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(ButtonEffectDefine.SCALE_DURATION)
                    .start()
            }
        }
        // Whether later move and up events reach this method depends on super's return value for
        // ACTION_DOWN.
        return super.onTouchEvent(event)
    }
}
