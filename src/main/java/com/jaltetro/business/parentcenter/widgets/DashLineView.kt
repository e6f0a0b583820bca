/*
 * Draws one horizontal dashed line across the view's full width, using a pattern of 10 px drawn
 * and 8 px skipped. The pattern is set once at construction, and the stroke width is taken from
 * the view height on every draw.
 */
package com.jaltetro.business.parentcenter.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DashLineView : View {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null) : this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : super(context, attrs, defStyleAttr){
        mPaint.color = Color.parseColor("#EEF4F5")
        mPaint.style = Paint.Style.STROKE
        mPaint.pathEffect = DashPathEffect(floatArrayOf(10F, 8F), 0F)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke follows the current height, so resizing the view changes the dash thickness
        // without reconfiguring the paint.
        mPaint.strokeWidth = height.toFloat()
        canvas.drawLine(0F,0F,(width).toFloat(),0F,mPaint)
    }
}
