/*
 * A collapsible row with a title and a content text. Tapping the click area shows or hides the
 * content, turns the arrow image with a short rotation, and passes the new shown state to an
 * optional callback. The constructor inflates the bound layout and reads styled attributes,
 * falling back to dimension and color resources. It applies those values through the same public
 * setters that callers use later. isHide is the only toggle state; it starts true, so the first
 * tap shows the content.
 */
package com.jaltetro.lib.widgets.text

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.jaltetro.lib.widgets.base.R
import com.jaltetro.lib.widgets.base.databinding.WidgetLayoutExpandViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import androidx.constraintlayout.widget.ConstraintLayout

class ContentExpandTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * attachToParent is true, so the inflated views become children of this ConstraintLayout.
     */
    private val binding = WidgetLayoutExpandViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * True while the content is hidden. Only the click listener flips it, and the text and style
     * setters never change it.
     */
    private var isHide = true

    /**
     * Default sizes in pixels, used when etvTitleTextSize or etvContentTextSize is missing.
     * getDimension returns pixels, which matches the COMPLEX_UNIT_PX setters.
     */
    private var titleTextSize = context.resources.getDimension(R.dimen.widget_text_size_smaller)
    private var contentTextSize = context.resources.getDimension(R.dimen.widget_text_size_smallest)
    /**
     * Edge length in whole pixels of the square bounds that setArrowIcon gives a drawable when no
     * bounds are passed.
     */
    private val iconSize = context.resources.getDimension(R.dimen.widget_arrow_icon_size).toInt()
    /**
     * Kept so that a new rotation can cancel one that is still running when taps come quickly.
     */
    private var arrowAnim: ValueAnimator? = null
    private var perClickCallback: ((showContent: Boolean) -> Unit)? = null

    init {
        // Visibility and arrow change first, then the flag, then the callback with true for shown,
        // so the callback already sees the updated state.
        binding.clickView.setOnClickListener {
            if (isHide) {
                showContent()
                isHide = false
                perClickCallback?.invoke(true)
            } else {
                hideContent()
                isHide = true
                perClickCallback?.invoke(false)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // defStyleAttr and defStyleRes are 0, so only values from the XML tag or its style
        // attribute are read; missing ones take the defaults below.
        val typedArray = context.obtainStyledAttributes(
            attributeSet, R.styleable.ContentExpandTextView, 0, 0
        )

        val icon: Drawable? =
            typedArray.getDrawable(R.styleable.ContentExpandTextView_etvArrowIcon)
        val title = typedArray.getString(R.styleable.ContentExpandTextView_etvTitle)
        val content = typedArray.getString(R.styleable.ContentExpandTextView_etvContent)
        val titleSize = typedArray.getDimension(
            R.styleable.ContentExpandTextView_etvTitleTextSize, titleTextSize
        )
        val contentSize = typedArray.getDimension(
            R.styleable.ContentExpandTextView_etvContentTextSize, contentTextSize
        )
        val titleColor = typedArray.getColor(
            R.styleable.ContentExpandTextView_etvTitleColor, context.resources.getColor(R.color.widget_857D69)
        )
        val contentColor = typedArray.getColor(
            R.styleable.ContentExpandTextView_etvContentColor, context.resources.getColor(R.color.widget_E8A454)
        )
        val isHintDashLine = typedArray.getBoolean(R.styleable.ContentExpandTextView_etvHintDashLine, false)

        // A missing etvTitle becomes empty text through orEmpty, and the size and color are still
        // applied.
        title.let {
            setTitleText(it.orEmpty())
            setTitleSize(titleSize)
            setTitleColor(titleColor)
        }
        content.let {
            setContentText(it.orEmpty())
            setContentSize(contentSize)
            setContentColor(contentColor)
        }
        // Without etvArrowIcon, the arrow keeps whatever image the layout gives it.
        icon?.let { setArrowIcon(it) }
        hintDashLine(isHintDashLine)
        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }

    /**
     * true hides the line with INVISIBLE, which keeps its space in the layout, unlike GONE.
     */
    fun hintDashLine(hint: Boolean) {
        binding.vLine.visibility = if (hint) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Without explicit bounds the drawable gets a square at the origin; for example, iconSize 24
     * gives Rect(0, 0, 24, 24).
     */
    fun setArrowIcon(icon: Drawable, bounds: Rect? = null) {
        if (bounds == null) {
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

    /**
     * GONE collapses the content's space, and the arrow turns from -90 to 90 degrees.
     */
    private fun hideContent() {
        binding.tvAnswer.visibility = View.GONE
        startArrowAnim(-90f, 90f)
    }

    private fun showContent() {
        binding.tvAnswer.visibility = View.VISIBLE
        startArrowAnim(90f, -90f)
    }

    /**
     * Each animation starts from the fixed startRot, not from the arrow's current rotation, so a
     * tap during a running turn makes it jump. For example, showing runs 90 to -90, a 180-degree
     * turn over 200 ms.
     */
    private fun startArrowAnim(startRot: Float, endRot: Float) {
        arrowAnim?.cancel()
        val curRotate = binding.ivArrow.rotation
        arrowAnim = ObjectAnimator.ofFloat(binding.ivArrow, "rotation", startRot, endRot)
        arrowAnim?.apply {
            duration = 200L
            start()
        }
    }

    /**
     * Replaces any earlier callback. It fires only on taps, never on the setters.
     */
    fun setExpandCallback(perClickCallback: (showContent: Boolean) -> Unit) {
        this.perClickCallback = perClickCallback
    }

}
