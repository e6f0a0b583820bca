package com.jaltetro.base.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * Sherlock 样式的文字, 添加点击缩放
 */
class SherlockTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> animate()
                .scaleX(ButtonEffectDefine.SCALE_IN)
                .scaleY(ButtonEffectDefine.SCALE_IN)
                .setDuration(ButtonEffectDefine.SCALE_DURATION)
                .start()

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(ButtonEffectDefine.SCALE_DURATION)
                .start()
        }
        return super.onTouchEvent(event)
    }
}
