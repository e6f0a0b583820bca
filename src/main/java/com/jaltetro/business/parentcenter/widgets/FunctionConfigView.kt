/*
 * Draws a horizontal slider track split into gearCount equal segments. The part left of the
 * current gear is filled in the selected colour, the rest in the unselected colour, and an anchor
 * bitmap sits on the boundary. onMeasure builds the geometry shared by the other methods: the two
 * track rects, the gearCount+1 divider x positions and the anchor's target rect. onDraw only
 * paints that state. While a finger drags, the boundary follows it freely. On release the finger
 * position is snapped to a divider index, and setGearCurrent then moves the drawing and notifies
 * the listener.
 */
package com.jaltetro.business.parentcenter.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.jaltetro.business.parentcenter.R

import kotlin.math.abs

import timber.log.Timber

/**
 * 功能配置 View，支持手势拖动设置，支持配置档位数量
 */
class FunctionConfigView: View {
    /**
     * One shared paint whose colour and stroke width are reset before each shape is drawn.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //矩形尺寸参数
    private var rectHeightPercent = 0.5f //矩形高度占比
    private var rectFWidth = 0f //矩形 RectF 宽度
    private var rectFHeight = 0f //矩形 RectF 高度
    private var rectFRadius = 0f //矩形 RectF 半径
    /**
     * Left inset of the track, the larger of the cap radius and half the anchor width, so that
     * both the rounded ends and the anchor fit inside the view.
     */
    private var rectWidthStart = 0f
    /**
     * Filled part of the track; its right edge is the movable boundary that updateUI shifts.
     */
    private val rectSelected = RectF()
    private val rectUnSelected = RectF()

    //总档位个数
    private var gearCount = 2
    //当前档位值
    var gearCurrent: Int = 0
        /**
         * Outside code changes the gear only through setGearCurrent, which also moves the drawing
         * and notifies the listener.
         */
        private set
    /**
     * Gear at the moment of ACTION_DOWN, compared on ACTION_UP to decide whether a click is
     * reported.
     */
    private var lastGearValue = 0

    //拖动锚点 icon 的尺寸参数
    private var anchorIconBitmap: Bitmap? = null
    @DrawableRes
    private val anchorIcon: Int = R.drawable.ic_function_anchor_default
    /**
     * Source rect covering the whole bitmap, while anchorIconPositionRect is where it lands on
     * screen.
     */
    private val anchorIconRect = Rect()
    private val anchorIconPositionRect = Rect()
    private var anchorIconWidth: Int = 0
    private var anchorIconHeight: Int = 0
    /**
     * Half the anchor width: the leftmost x a drag may reach, and the amount subtracted from the
     * touch x to get the anchor's left edge.
     */
    private var anchorIconOffsetX = 0f

    //矩形和分割线颜色
    @ColorInt
    private var selectedBgColor: Int = Color.parseColor("#FFDC60")

    @ColorInt
    private var unSelectedBgColor: Int = Color.parseColor("#F3F3F3")

    @ColorInt
    private var selectedDividerColor: Int = Color.parseColor("#FFF3C2")

    @ColorInt
    private var unSelectedDividerColor = Color.parseColor("#D2D2D2")

    //分割线的位置；目前关系总档位个数
    private val dividerList = mutableListOf<Float>()
    //手指触点位置
    private var touchPositionX = 0f
    private var touchPositionY = 0f
    interface FunctionConfigGearChangeListener {
        fun onGearChange(current: Int,count:Int)
    }

    private var gearChangeListener: FunctionConfigGearChangeListener? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null) : this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : super(context, attrs, defStyleAttr){
        // Gears are divider indices, so gearCount 2 gives the valid gears 0, 1 and 2, which is why
        // the clamp below allows gearCurrent to equal gearCount.
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.FunctionConfigView,defStyleAttr,0)
        try {
            typedArray.run {
                rectHeightPercent = getFloat(R.styleable.FunctionConfigView_fc_rect_height_percent,0.5f)
                anchorIconWidth = getDimensionPixelSize(R.styleable.FunctionConfigView_fc_anchor_width,40)
                anchorIconHeight = getDimensionPixelSize(R.styleable.FunctionConfigView_fc_anchor_height,40)
                anchorIconOffsetX = anchorIconWidth / 2f
                gearCount = getInteger(R.styleable.FunctionConfigView_fc_gear_count,2)
                gearCurrent = getInteger(R.styleable.FunctionConfigView_fc_gear_current,0)
                if( gearCurrent < 0 ) { gearCurrent = 0 }
                if( gearCurrent > gearCount ) { gearCurrent = gearCount }
            }
        }finally {
            typedArray.recycle()
        }
        //获取锚点icon
        val iconDrawable = ContextCompat.getDrawable(context, anchorIcon)
        // The drawable's intrinsic size wins when it is larger than the attribute size, and the
        // bitmap is rasterised once at the resulting size.
        anchorIconWidth = (iconDrawable?.intrinsicWidth?:0).coerceAtLeast(anchorIconWidth)
        anchorIconHeight = (iconDrawable?.intrinsicHeight?:0).coerceAtLeast(anchorIconHeight)
        anchorIconBitmap = iconDrawable?.toBitmap(anchorIconWidth,anchorIconHeight)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMeasure = MeasureSpec.getSize(widthMeasureSpec)
        val heightMeasure = MeasureSpec.getSize(heightMeasureSpec)
        // Example: a 300×40 spec with percent 0.5 gives a height of 20 and a radius of 10. A 40 px
        // anchor makes rectWidthStart 20 and rectFWidth 260. With gearCount 2 and gear 1, the
        // dividers are 20, 150 and 280, the selected rect spans 20 to 150, and the anchor left
        // edge is 130.
        rectFHeight = (heightMeasure * rectHeightPercent)
        rectFRadius = rectFHeight / 2f
        rectWidthStart = rectFRadius.coerceAtLeast(anchorIconWidth / 2f)
        rectFWidth = widthMeasure - 2 * rectWidthStart
        rectSelected.run {
            left = rectWidthStart
            right = rectSelected.left + rectFWidth * (gearCurrent * 1f / gearCount)
            top = (heightMeasure / 2) - rectFHeight / 2
            bottom = (heightMeasure / 2) + rectFHeight / 2
        }
        rectUnSelected.run {
            left = rectSelected.right
            right = rectSelected.right + rectFWidth * (1 - gearCurrent * 1f / gearCount)
            top = rectSelected.top
            bottom = rectSelected.bottom
        }
        dividerList.clear()
        val xOffset = rectFWidth / gearCount
        // Inclusive range: one divider per gear position, at both ends and between every pair of
        // segments.
        for (i in 0..gearCount) {
            dividerList.add(rectWidthStart + i * xOffset)
        }
        anchorIconRect.run {
            left = 0
            right = left + anchorIconWidth
            top = 0
            bottom = top + anchorIconHeight
        }
        anchorIconPositionRect.run {
            // Centres the anchor on the current gear's divider.
            left = dividerList[gearCurrent].toInt() - anchorIconWidth / 2
            right = left + anchorIconWidth
            top = (heightMeasure - anchorIconHeight) / 2
            bottom = top + anchorIconHeight
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val heightMiddle = height / 2f
        mPaint.color = selectedBgColor
        // The circles act as rounded end caps; the rects drawn afterwards cover their inner
        // halves.
        canvas.drawCircle(rectSelected.left, heightMiddle, rectFRadius, mPaint)

        // The right cap takes the selected colour only when the last gear is reached, so the whole
        // track then reads as selected.
        mPaint.color = if(gearCurrent < gearCount) unSelectedBgColor else selectedBgColor
        canvas.drawCircle(rectUnSelected.right,heightMiddle,rectFRadius,mPaint)

        mPaint.color = selectedBgColor
        canvas.drawRect(rectSelected,mPaint)
        mPaint.color = unSelectedBgColor
        canvas.drawRect(rectUnSelected,mPaint)

        mPaint.strokeWidth = 2f
        for((i,dividerLeft) in dividerList.withIndex())
        {
            // Dividers up to and including the current gear are drawn in the selected divider
            // colour.
            mPaint.color = if (i<=gearCurrent) selectedDividerColor else unSelectedDividerColor
            canvas.drawLine(dividerLeft,rectSelected.top,dividerLeft,rectSelected.bottom,mPaint)
        }

        canvas.drawBitmap(anchorIconBitmap!!,anchorIconRect,anchorIconPositionRect,null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                // Stops the parent from intercepting the rest of the gesture, for example a
                // scrolling container taking over the horizontal drag.
                parent.requestDisallowInterceptTouchEvent(true)
                touchPositionX = event.x
                touchPositionY = event.y
                lastGearValue = gearCurrent
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Clamps x between half the anchor width and the right track end, so the boundary
                // and anchor stay on the track during the drag.
                var tempOffsetX : Float = if( (event.x) < anchorIconOffsetX ) {
                    anchorIconOffsetX
                }else {
                    if( (event.x) >= width - rectWidthStart ){
                        width - rectWidthStart
                    }else {
                        event.x
                    }
                }
                // The gear is updated live while dragging, but the listener is not called until
                // release.
                gearCurrent = getEffectArea(tempOffsetX)
                updateUI(tempOffsetX,(tempOffsetX - anchorIconOffsetX).toInt())
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                touchPositionX = event.x

                // The snap uses the raw release x, then setGearCurrent redraws at the exact
                // divider and notifies the listener even when the gear is unchanged.
                val tempI = getEffectArea(touchPositionX)
                val isMove = tempI != lastGearValue
                setGearCurrent(tempI)
                // performClick fires only when the gear ends up different from the gear at
                // ACTION_DOWN.
                if( isMove ){
                    performClick()
                }

            }

        }
        return super.onTouchEvent(event)
    }

    /**
     * Scans dividers from right to left and returns the first one within 40 px of x or lying left
     * of it. With dividers 20, 150 and 280, x 250 gives 2 (30 px from 280) and x 200 gives 1. When
     * nothing matches, the result is 0.
     */
    private fun getEffectArea(touchX:Float): Int{
        var lastDivider = -1
        //从右往左找第一个靠近触点或位于触点左侧的分割线
        dividerList.listIterator(dividerList.size).let {
            loop@while (it.hasPrevious()){
                val currDivider = it.previous()

                if( abs(currDivider - touchX) < 40f || currDivider < touchX ){
                    // After previous(), nextIndex() is the index of the divider just returned.
                    lastDivider = it.nextIndex()
                    break@loop
                }
            }
        }
        Timber.i("找到的lastDivider:$lastDivider")
        return (if(lastDivider >= 0) lastDivider else 0).let {
            if(  it >= dividerList.size ){
                dividerList.size - 1
            }else{
                it
            }
        }
    }

    /**
     * Moves the boundary between the two rects and the anchor; passing false for updateUi skips
     * invalidate, so the change appears on the next redraw.
     */
    private fun updateUI(touchX:Float,anchorX:Int, updateUi:Boolean = true){
        rectSelected.right = touchX
        rectUnSelected.left = touchX
        anchorIconPositionRect.left = anchorX
        anchorIconPositionRect.right = anchorIconPositionRect.left + anchorIconWidth
        if( updateUi ) invalidate()
    }
    //传入当前的档位index，从0开始
    fun setGearCurrent(current:Int,updateView :Boolean = true){
        gearCurrent = current
        // Before the first measure there are no dividers, so the value is only stored, the
        // listener is not called, and onMeasure later lays out from it.
        if( dividerList.isEmpty() ){
            return
        }
        // The boundary is placed at the fraction gear/gearCount of the track width, which puts it
        // on that gear's divider.
        updateUI(rectSelected.left + rectFWidth * (gearCurrent*1f/gearCount),(dividerList[gearCurrent].toInt() - anchorIconWidth/2),updateView)
        gearChangeListener?.onGearChange(gearCurrent,gearCount)
    }

    @MainThread
    fun setGearChangeListener(listener : FunctionConfigGearChangeListener){
        gearChangeListener = listener
        // The new listener is called at once with the current state, so it needs no separate
        // initial read.
        listener.onGearChange(gearCurrent,gearCount)
    }
}
