/*
 * Draws outlined button text by keeping a hidden AppCompatTextView, built from the same
 * attributes, whose paint is set to stroke style. The button copies its text, compound drawables,
 * padding, layout params, measure specs and layout bounds onto that view. In onDraw it draws that
 * view first and its own text on top. Text is synced in onMeasure and in updateButton, and the two
 * texts must match for the outline to line up. Presses scale the button up and back down, and
 * updateButton swaps text, colors and background for three style resources.
 */
package com.jaltetro.base.component.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jaltetro.base.component.R

/**
 * Sherlock 样式设置的按钮，包括主按钮、辅助按钮、禁用按钮
 * 附带按压动画
 */

class SherlockButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    /**
     * 按钮描边内容
     */
    private val outlineTextView = AppCompatTextView(context, attrs)

    init {
        // Outline color defaults to black and width defaults to 5. The width becomes a paint
        // stroke width in pixels.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SherlockButton)
        val outlineColor = typedArray.getColor(R.styleable.SherlockButton_sherlockBtnOutlineColor, Color.BLACK)
        val outlineWidth = typedArray.getInt(R.styleable.SherlockButton_sherlockBtnOutlineWidth, 5)
        // Recycle only after both values are read, because the typed array may not be used
        // afterwards.
        typedArray.recycle()
        /**
         * 按钮描边内容样式
         */
        outlineTextView.paint.apply {
            style = Paint.Style.STROKE // 只描边
            strokeWidth = outlineWidth.toFloat()
        }
        outlineTextView.setTextColor(outlineColor)
        // Gravity and padding are copied once here, so later changes on the button are not
        // mirrored to the outline.
        outlineTextView.gravity = gravity
        outlineTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        // Sharing the params lets the outline view resolve the same size rules as the button.
        outlineTextView.layoutParams = params
        super.setLayoutParams(params)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        /**
         * 判断描边内容和按钮文案是否一致，如果不一致则更新
         */
        if (!TextUtils.equals(outlineTextView.text, text)) {
            // Text set through setText reaches the outline only here, on the next measure.
            // postInvalidate forces a redraw with the new outline.
            outlineTextView.text = text
            postInvalidate()
        }
        /**
         * 设置描边内容的drawable和padding
         */
        outlineTextView.setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1],
            compoundDrawables[2],
            compoundDrawables[3]
        )
        outlineTextView.compoundDrawablePadding = compoundDrawablePadding
        /**
         * 按钮描边内容和按钮设置相同的尺寸
         */
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The outline view gets the same bounds this button receives from its parent.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        /**
         * 按钮描边内容和按钮设置相同的布局
         */
        outlineTextView.layout(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        /**
         * 先绘制描边内容，然后绘制按钮
         */
        outlineTextView.draw(canvas)
        // Drawing the button after the outline lets the filled glyphs cover the inner half of the
        // stroke, so only the rim shows around each letter.
        super.onDraw(canvas)
    }

    override fun setTextSize(size: Float) {
        // TextView.setTextSize(float) treats its argument as sp, so passing COMPLEX_UNIT_SP keeps
        // both sizes equal. For example, 16 becomes 16sp on each view.
        outlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        super.setTextSize(size)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        /**
         * 添加按钮按压动画
         */
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // On press the view animates to 1.15 times its size over 100 ms.
                animate()
                    .scaleX(ButtonEffectDefine.SCALE_IN)
                    .scaleY(ButtonEffectDefine.SCALE_IN)
                    .setDuration(ButtonEffectDefine.SCALE_DURATION)
                    .start()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Release or cancel animates back to normal size. A null event matches no branch
                // and starts no animation.
                animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(ButtonEffectDefine.SCALE_DURATION)
                    .start()
            }
        }
        // Returning super's result leaves click and pressed-state handling unchanged, because the
        // animation consumes no events.
        return super.onTouchEvent(event)
    }

    /**
     * 更新按钮文案
     */
    fun updateButton(content: String? = null, style: Int? = null) {
        content?.let {
            // Null content leaves the text as it is. Setting both views directly updates the
            // outline without waiting for onMeasure.
            this.text = it
            this.outlineTextView.text = it
        }
        style?.let {
            // Only the three Sherlock style ids are handled, and any other id changes nothing.
            // Each branch sets outline color, text color and background together.
            when (it) {
                com.jaltetro.resources.R.style.SherlockButtonMajor -> {
                    outlineTextView.setTextColor(ContextCompat.getColor(context, com.jaltetro.resources.R.color.color_blue_3f9bb5))
                    setTextColor(ContextCompat.getColor(context, com.jaltetro.resources.R.color.white))
                    setBackgroundResource(com.jaltetro.resources.R.drawable.ic_bg_major_btn)
                }
                com.jaltetro.resources.R.style.SherlockButtonMinor -> {
                    outlineTextView.setTextColor(ContextCompat.getColor(context, com.jaltetro.resources.R.color.white))
                    setTextColor(ContextCompat.getColor(context, com.jaltetro.resources.R.color.theme_blue))
                    setBackgroundResource(com.jaltetro.resources.R.drawable.ic_bg_minor_btn)
                }
                com.jaltetro.resources.R.style.SherlockButtonDisable -> {
                    outlineTextView.setTextColor(ContextCompat.getColor(context, com.jaltetro.resources.R.color.white_alpha_50))
                    setTextColor(ContextCompat.getColor(context, com.jaltetro.resources.R.color.white))
                    setBackgroundResource(com.jaltetro.resources.R.drawable.ic_bg_disable_btn)
                }
            }
        }
    }
}
