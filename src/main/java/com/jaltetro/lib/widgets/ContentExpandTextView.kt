/*
 * Builds a collapsible title-and-content block: the inflated layout's tvQuestion is the title,
 * tvAnswer is the content, and clickView toggles the content between VISIBLE and GONE. The init
 * block styles both texts from XML attributes through the same public setters callers use later.
 * Each tap flips isHide, rotates ivArrow over 200 ms through startArrowAnim, and then reports the
 * new expanded state to the single registered callback. Because isHide starts true, the first tap
 * always takes the show path.
 */
package com.jaltetro.lib.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.lib.widgets.base.R
import com.jaltetro.lib.widgets.base.databinding.WidgetLayoutExpandViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ContentExpandTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    /**
     * Attaching to this view makes the layout's views its children; declared above init, it is
     * inflated before init reads binding.
     */
    private val binding =
        WidgetLayoutExpandViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var isHide = true

    private var contentExpandCallback: ((Boolean) -> Unit)? = null

    /**
     * getDimension returns pixels; this value is only the fallback when the XML attribute is
     * absent.
     */
    private var titleTextSize: Float =
        context.resources.getDimension(R.dimen.widget_text_size_smaller)

    private var contentTextSize: Float =
        context.resources.getDimension(R.dimen.widget_text_size_smallest)

    private val iconSize: Int = context.resources.getDimension(R.dimen.widget_arrow_icon_size).toInt()

    /**
     * Kept so a tap during a running rotation can cancel it before starting the next one.
     */
    private var arrowAnim: ValueAnimator? = null

    init {
        // State and callback are updated after the view changes, so the callback receives true
        // right after the content is shown and false right after it is hidden.
        binding.clickView.setOnClickListener { view ->
            if (isHide) {
                showContent()
                isHide = false
                contentExpandCallback?.invoke(true)
            } else {
                hideContent()
                isHide = true
                contentExpandCallback?.invoke(false)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        val attr = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.ContentExpandTextView, 0, 0
        )
        val arrowIcon = attr.getDrawable(R.styleable.ContentExpandTextView_etvArrowIcon)
        val title = attr.getString(R.styleable.ContentExpandTextView_etvTitle)
        val content = attr.getString(R.styleable.ContentExpandTextView_etvContent)
        // Attribute sizes come back in pixels, matching the COMPLEX_UNIT_PX used by the size
        // setters, so sizes are not scaled twice.
        val titleSizeVal = attr.getDimension(R.styleable.ContentExpandTextView_etvTitleTextSize, titleTextSize)
        val contentSizeVal = attr.getDimension(R.styleable.ContentExpandTextView_etvContentTextSize, contentTextSize)
        val titleColor = attr.getColor(R.styleable.ContentExpandTextView_etvTitleColor, context.resources.getColor(R.color.widget_857D69))
        val contentColor = attr.getColor(R.styleable.ContentExpandTextView_etvContentColor, context.resources.getColor(R.color.widget_E8A454))
        val hintDashLineVal = attr.getBoolean(R.styleable.ContentExpandTextView_etvHintDashLine, false)

        setTitleText(title ?: "")
        setTitleSize(titleSizeVal.toFloat())
        setTitleColor(titleColor)

        setContentText(content ?: "")
        setContentSize(contentSizeVal)
        setContentColor(contentColor)

        // Without the attribute, ivArrow keeps whatever drawable it already has.
        if (null != arrowIcon) {
            setArrowIcon(arrowIcon)
        }
        hintDashLine(hintDashLineVal)
        attr.recycle()
    }

    fun hintDashLine(hint: Boolean) {
        // true hides the line but keeps its space (INVISIBLE); false shows it.
        binding.vLine.visibility = if (hint) View.INVISIBLE else View.VISIBLE
    }

    fun setArrowIcon(icon: Drawable, bounds: Rect? = null) {
        // Without explicit bounds the drawable gets a square of iconSize pixels starting at the
        // origin.
        if (null == bounds) {
            icon.bounds = Rect(0, 0, iconSize, iconSize)
        } else {
            icon.bounds = bounds
        }
        binding.ivArrow.setImageDrawable(icon)
    }

    fun setContentColor(color: Int) {
        binding.tvAnswer.setTextColor(color)
    }

    fun setTitleColor(color: Int) {
        binding.tvQuestion.setTextColor(color)
    }

    fun setContentSize(size: Float) {
        binding.tvAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setTitleSize(size: Float) {
        binding.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setContentText(text: CharSequence) {
        binding.tvAnswer.text = text
    }

    fun setTitleText(text: CharSequence) {
        binding.tvQuestion.text = text
    }

    private fun hideContent() {
        binding.tvAnswer.visibility = View.GONE
        // Collapsing animates from -90 to 90 degrees and expanding does the reverse; each run
        // begins at its fixed start angle.
        startArrowAnim(-90f, 90f)
    }

    private fun showContent() {
        binding.tvAnswer.visibility = View.VISIBLE
        startArrowAnim(90f, -90f)
    }

    private fun startArrowAnim(startRot: Float, endRot: Float) {
        // Cancelling first stops two animators from driving the rotation at once.
        arrowAnim?.cancel()

        val currentRot = binding.ivArrow.rotation

        arrowAnim = ObjectAnimator.ofFloat(binding.ivArrow, "rotation", startRot, endRot)
        arrowAnim?.duration = 200
        arrowAnim?.start()
    }

    fun setExpandCallback(perClickCallback: (Boolean) -> Unit) {
        // Replaces any earlier callback; only one is held.
        contentExpandCallback = perClickCallback
    }

}
