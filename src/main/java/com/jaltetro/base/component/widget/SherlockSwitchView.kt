/*
 * An image-based switch that implements Checkable by storing a flag and showing an on or off
 * drawable to match. setChecked is the single place that updates both, and toggle flips the state
 * through it. Touch only plays the press-scale animation and never changes the checked state, so
 * callers must call toggle or setChecked themselves.
 */
package com.jaltetro.base.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import com.jaltetro.base.component.R

class SherlockSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), Checkable {

    /**
     * 选中状态
     */
    private var isChecked = false

    init {
        // The field is initialised before init runs, so the setChecked call below shows the off
        // drawable at start.
        setBackground(null)
        // Clearing the background and its tint leaves only the switch drawable visible.
        setBackgroundTintList(null)
        setChecked(isChecked)
    }

    /**
     * Storing the flag and swapping the image in one place keeps isChecked and the shown drawable
     * consistent.
     */
    override fun setChecked(checked: Boolean) {
        if (checked) {
            isChecked = true
            setImageResource(R.drawable.ic_switch_on)
        } else {
            isChecked = false
            setImageResource(R.drawable.ic_switch_off)
        }
    }

    override fun isChecked(): Boolean {
        return isChecked
    }

    /**
     * Goes through setChecked so the drawable follows the flipped state.
     */
    override fun toggle() {
        setChecked(!isChecked)
    }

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
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(ButtonEffectDefine.SCALE_DURATION)
                    .start()
            }
        }
        return super.onTouchEvent(event)
    }
}
