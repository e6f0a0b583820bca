/*
 * Adds the shared press-scale animation to an image button. Touch down scales it to 1.15, and
 * release or cancel returns it to 1.0, each over 100 ms. The event is then passed on unchanged.
 */
package com.jaltetro.base.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Sherlock 样式设置的图标按钮
 * 附带点击缩放
 */

class SherlockIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        /**
         * 添加按钮按压动画
         */
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                animate()
                    .scaleX(ButtonEffectDefine.SCALE_IN)
                    .scaleY(ButtonEffectDefine.SCALE_IN)
                    .setDuration(ButtonEffectDefine.SCALE_DURATION)
                    .start()
            }
            // Cancel is treated like release, so the icon does not stay enlarged when the gesture
            // is taken away.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(ButtonEffectDefine.SCALE_DURATION)
                    .start()
            }
        }
        // The framework's image button handling still decides clicks and the return value.
        return super.onTouchEvent(event)
    }
}
