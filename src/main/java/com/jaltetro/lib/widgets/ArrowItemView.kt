/*
 * A row view built on ConstraintLayout that inflates its binding and shows a left icon, a title, a
 * right text, a right arrow icon and a red dot. The constructor reads the ArrowItemView styled
 * attributes, falling back to resource dimensions and colors. It then applies them through the
 * same public setters callers use later, so each setter both stores its value and updates its
 * child view. Clicks on the vClick child run the registered callback and then report the view to
 * the Sensors auto-track helper.
 */
package com.jaltetro.lib.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SizeF
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.lib.widgets.base.R
import com.jaltetro.lib.widgets.base.databinding.WidgetLayoutArrowItemBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 带箭头的item,以ConstraintLayout为基础的
 *
 *
 */
class ArrowItemView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Null until setClickListener is called; until then clicks only reach the analytics tracking.
     */
    private var callback: ((ArrowItemView) -> Unit)? = null
    private val binding: WidgetLayoutArrowItemBinding =
        WidgetLayoutArrowItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var icon: Drawable? = null
    private var arrowIcon: Drawable? = null
    /**
     * Default square bounds from widget_icon_size, replaced by XML width and height or by a size
     * passed to setIcon.
     */
    private var iconSize: SizeF =
        SizeF(
            context.resources.getDimension(R.dimen.widget_icon_size),
            context.resources.getDimension(R.dimen.widget_icon_size)
        )

    private var arrowSize: SizeF =
        SizeF(
            context.resources.getDimension(R.dimen.widget_icon_size),
            context.resources.getDimension(R.dimen.widget_icon_size)
        )

    private var contentText: String? = null
    private var rightText: String? = null

    private var contentTextSize: Float =
        context.resources.getDimension(R.dimen.widget_text_size_small)
    private var rightTextSize: Float =
        context.resources.getDimension(R.dimen.widget_text_size_small)

    private var contentTextColor: Int =
        context.resources.getColor(R.color.widget_857D69)
    private var arrowTextColor: Int =
        context.resources.getColor(R.color.widget_857D69)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ArrowItemView, 0, 0).run {
            icon = getDrawable(R.styleable.ArrowItemView_aivIcon)
            arrowIcon = getDrawable(R.styleable.ArrowItemView_aivArrowIcon)
            var iconWidth = getDimensionPixelSize(R.styleable.ArrowItemView_aivIconWidth, 0)
            var iconHeight = getDimensionPixelSize(R.styleable.ArrowItemView_aivIconHeight, 0)
            var arrowWidth = getDimensionPixelSize(R.styleable.ArrowItemView_aivArrowIconWidth, 0)
            var arrowHeight = getDimensionPixelSize(R.styleable.ArrowItemView_aivArrowIconHeight, 0)
            contentTextColor =
                getColor(R.styleable.ArrowItemView_aivContentTextColor, contentTextColor)
            arrowTextColor = getColor(R.styleable.ArrowItemView_aivRightTextColor, arrowTextColor)
            contentText = getString(R.styleable.ArrowItemView_aivContentText)
            rightText = getString(R.styleable.ArrowItemView_aivRightText)

            // Both dimensions must be non-zero; for example width 24px with height unset keeps the
            // default square size.
            if (iconWidth != 0 && iconHeight != 0) {
                iconSize = SizeF(iconWidth.toFloat(), iconHeight.toFloat())
            }
            if (arrowWidth != 0 && arrowHeight != 0) {
                arrowSize = SizeF(arrowWidth.toFloat(), arrowHeight.toFloat())
            }

            contentTextSize =
                getDimension(R.styleable.ArrowItemView_aivContentTextSize, contentTextSize)
            rightTextSize =
                getDimension(R.styleable.ArrowItemView_aivREightTextSize, rightTextSize)

            // The arrow shows by default when the attribute is absent.
            showArrowIcon(getBoolean(R.styleable.ArrowItemView_aivShowArrowIcon, true))

            // Pushes stored or XML values into the child views, since assigning the fields alone
            // does not update them.
            setContentTextSize(contentTextSize)
            setRightTextSize(rightTextSize)
            setContentTextColor(contentTextColor)
            setArrowRightTextColor(arrowTextColor)

            /**如果有传递新的属性 */
            if (icon != null) {
                // Icons are set only when given in XML; otherwise the image views are left
                // untouched. Bounds use the size resolved above.
                setIcon(icon!!)
            }
            if (arrowIcon != null) {
                setArrowIcon(arrowIcon!!)
            }
            // Missing text attributes become empty strings, so both text views are always
            // assigned.
            setContentText(contentText ?: "")
            setRightText(rightText ?: "")

            recycle()
        }

        // The listener sits on the vClick child, so a click listener set directly on ArrowItemView
        // does not run callback.
        binding.vClick.setOnClickListener {
            callback?.invoke(this@ArrowItemView)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    /**
     * 点击回调
     */
    fun setClickListener(callback: (ArrowItemView) -> Unit) {
        this.callback = callback
    }

    /**
     * 设置右边文本颜色
     */
    fun setArrowRightTextColor(textColor: Int) {
        arrowTextColor = textColor
        binding.tvEnd.setTextColor(textColor)
    }

    /**
     * 设置中心文本颜色
     */
    fun setContentTextColor(textColor: Int) {
        contentTextColor = textColor
        binding.tvTitle.setTextColor(textColor)
    }

    /**
     * 是否显示右按钮图标
     */
    fun showArrowIcon(show: Boolean) {
        // Hides with INVISIBLE, keeping the arrow's space in the layout, unlike showReadPoint
        // which uses GONE.
        binding.ivRight.visibility = if (show) VISIBLE else INVISIBLE
    }

    /**
     * 设置是否显示小红点
     */
    fun showReadPoint(show: Boolean) {
        binding.vPoint.visibility = if (show) VISIBLE else GONE
    }

    /**
     * 设置左边图标
     */
    fun setIcon(icon: Drawable, size: SizeF? = null) {
        // A non-null size replaces the stored iconSize, so it also applies to later setIcon calls
        // made without a size.
        size?.let { iconSize = it }
        this.icon = icon
        // For a size of 24.6f by 24f the bounds become 0,0,24,24, since toInt truncates.
        icon.setBounds(0, 0, iconSize.width.toInt(), iconSize.height.toInt())
        binding.ivIcon.setImageDrawable(this.icon)
    }

    /**
     * 设置右边按钮图标
     */
    fun setArrowIcon(icon: Drawable, size: SizeF? = null) {
        // Same as setIcon but for the right arrow, keeping arrowSize for later calls.
        size?.let { arrowSize = it }
        this.arrowIcon = icon
        icon.setBounds(0, 0, arrowSize.width.toInt(), arrowSize.height.toInt())
        binding.ivRight.setImageDrawable(arrowIcon)
    }

    /**
     * 设置主标题文字大小
     */
    fun setContentTextSize(contextSize: Float) {
        contentTextSize = contextSize
        // The value is taken as pixels, as returned by getDimension, so callers holding sp or dp
        // must convert first.
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, contextSize)
    }

    /**
     * 设置右边文字大小
     */
    fun setRightTextSize(rightSize: Float) {
        rightTextSize = rightSize
        binding.tvEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize)
    }

    /**
     * 设置主标题内容
     */
    fun setContentText(contentText: String) {
        this.contentText = contentText
        binding.tvTitle.text = contentText
    }

    /**
     * 设置右边内容
     */
    fun setRightText(rightText: String) {
        this.rightText = rightText
        binding.tvEnd.text = rightText
    }
}
