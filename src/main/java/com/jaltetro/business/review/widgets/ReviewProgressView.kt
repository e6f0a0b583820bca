/*
 * Draws a pill-shaped progress bar with a "progress/max" label at its right. Colors, margin, text
 * size, progress and max are read from XML attributes in init, falling back to the field defaults.
 * Callers then change the values with initReviewProgress or setReviewProgress, and each call asks
 * for a redraw. onDraw paints in a fixed order (outer background, track, fill, then label), so
 * later layers cover earlier ones. All steps share one Paint and one RectF, and each step sets
 * what it needs before drawing.
 */
package com.jaltetro.business.review.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.telvitia.bussiness.wordslib.R

class ReviewProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    private var bgColor = Color.WHITE
    private var progressColor = Color.parseColor("#FFD738")
    private var progressBgColor = Color.parseColor("#DFF2FF")
    private var progressMargin = 8f
    private var textSize = 28f
    private var textColor = Color.parseColor("#4A6C74")
    private var max = 6

    /**
     * Reused by every draw step instead of allocating rectangles per frame. Each step sets all
     * four edges before it draws.
     */
    private val reactF = RectF()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progress = 0

    init {
        val styleable = R.styleable.ReviewProgressView
        val array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
        bgColor = array.getColor(R.styleable.ReviewProgressView_rpBgColor, bgColor)
        progressColor = array.getColor(R.styleable.ReviewProgressView_rpProgress, progressColor)
        progressBgColor = array.getColor(R.styleable.ReviewProgressView_rpProgressBgColor, progressBgColor)
        progressMargin = array.getDimension(R.styleable.ReviewProgressView_progressMargin, progressMargin)
        textColor = array.getColor(R.styleable.ReviewProgressView_rpTextColor, textColor)
        textSize = array.getDimension(R.styleable.ReviewProgressView_rpTextSize, textSize)
        progress = array.getInt(R.styleable.ReviewProgressView_rpProgress, progress)
        max = array.getInt(R.styleable.ReviewProgressView_rpMax, max)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawProgress(canvas)
        drawText(canvas)
    }

    private fun drawBackground(canvas: Canvas) {
        reactF.left = 0f
        reactF.right = width.toFloat()
        reactF.top = 0f
        reactF.bottom = height.toFloat()
        // A radius of half the height turns both ends into full semicircles.
        val radius = height / 2f
        paint.color = bgColor
        canvas.drawRoundRect(reactF, radius, radius, paint)
    }

    private fun drawProgress(canvas: Canvas) {
        reactF.left = progressMargin
        // The track starts at the margin and spans 75% of the width, leaving room for the label at
        // the right. With width 400 and margin 8, it runs from 8 to 308.
        reactF.right = reactF.left + width * 0.75f
        reactF.top = progressMargin
        reactF.bottom = height - progressMargin
        var radius = (reactF.bottom - reactF.top) / 2f
        paint.color = progressBgColor
        canvas.drawRoundRect(reactF, radius, radius, paint)

        // progress
        val progressRatio = progress.toFloat() / max.toFloat()
        // Fill width is track width times progress/max, starting at the margin. Track 300 wide
        // with progress 3 and max 6 gives right = 8 + 150 = 158. Top, bottom and radius stay those
        // of the track.
        reactF.right = progressMargin + (reactF.right - reactF.left) * progressRatio
        reactF.left = progressMargin
        paint.color = progressColor
        canvas.drawRoundRect(reactF, radius, radius, paint)
    }

    private fun drawText(canvas: Canvas) {
        // progress/max
        val progressText = "$progress/$max"
        paint.textSize = 30f
        paint.color = textColor
        paint.typeface = Typeface.DEFAULT_BOLD
        val textWidth = paint.measureText(progressText)
        // Centres the label at width*0.85 + margin. With width 400 and margin 8, the centre is at
        // 348.
        val textX = width * 0.85f + progressMargin - textWidth / 2f
        // Ascent is negative, so subtracting descent+ascent centres the glyphs vertically on
        // height/2.
        val textY = (height - (paint.descent() + paint.ascent())) / 2f
        canvas.drawText(progressText, textX, textY, paint)
    }

    /**
     * Sets both values and calls invalidate, which schedules onDraw with the new ratio and label.
     */
    fun initReviewProgress(reviewProgress: Int, reviewMax: Int) {
        this.progress = reviewProgress
        this.max = reviewMax
        invalidate()
    }

    /**
     * Keeps the current max, so the ratio and label use the old denominator.
     */
    fun setReviewProgress(reviewProgress: Int) {
        this.progress = reviewProgress
        invalidate()
    }
}
