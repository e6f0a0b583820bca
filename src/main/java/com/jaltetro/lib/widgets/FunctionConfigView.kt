/*
 * Draws a horizontal gear selector: a rounded bar split into a filled part up to the current gear
 * and an unfilled rest, gearCount + 1 vertical dividers, and an anchor bitmap centred on the
 * current gear's divider. onMeasure derives all geometry (bar rects, divider x positions, anchor
 * rect) from the measure spec sizes, and onDraw only paints from that state. Dragging moves the
 * split point and anchor freely; lifting snaps to a gear through setGearCurrent, which notifies
 * the listener, and performClick fires only if the gear differs from the one at touch-down. Until
 * the first measure dividerList is empty, so setGearCurrent then only stores the gear.
 */
package com.jaltetro.lib.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.jaltetro.lib.widgets.base.R
import kotlin.math.abs
import kotlin.math.max

class FunctionConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    //画笔
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //控件高占控件总高比例，默认0.5
    private var rectHeightPercent = 0.5f 
    
    //选中颜色区域
    private val rectSelected = RectF() 
    
    //未选中颜色区域
    private val rectUnSelected = RectF()
    
    //圆角半径
    private var rectFRadius: Float = 0f 
    
    //圆角左右区域高
    private var rectFHeight: Float = 0f
    
    //圆角左右区域宽
    private var rectFWidth: Float = 0f 
    
    //控件起始坐标
    private var rectWidthStart = 0f 
    
    //档位选择监听
    private var gearChangeListener: FunctionConfigGearChangeListener? = null
    
    //手指按下的开始点x
    private var touchPositionX = 0f
    
    //手指按下的开始点y
    private var touchPositionY = 0f
    
    //上次档位
    private var lastGearValue: Int = 0
    
    //档位数，默认2档
    private var gearCount: Int = 2 
    
    //锚点icon区域
    private val anchorIconRect = Rect() 
    
    //锚点icon绘制位置区域
    private val anchorIconPositionRect = Rect() 
    
    //选中区域颜色
    private var selectedBgColor: Int = Color.parseColor("#FFDC60") 
    
    //未选中区域颜色
    private var unSelectedBgColor: Int = Color.parseColor("#F3F3F3") 
    
    //选中区域分割线颜色
    private var selectedDividerColor: Int = Color.parseColor("#FFF3C2") 
    
    //未选中区域分割线颜色
    private var unSelectedDividerColor: Int = Color.parseColor("#D2D2D2") 
    
    //档位电信息
    private val dividerList: MutableList<Float> = mutableListOf() 
    
    //锚点icon资源文件
    private var anchorIcon: Int = 0
    
    //锚点icon宽度，防止过小设置默认值20
    private var anchorIconWidth = 0
    
    //锚点icon高度，防止过小设置默认值20
    private var anchorIconHeight = 0
    
    //锚点icon便宜量
    private var anchorIconOffsetX: Float = 0f
    
    //当前档位，默认0
    var gearCurrent: Int = 0
        /**
         * Written by init, setGearCurrent and the ACTION_MOVE branch of onTouchEvent.
         */
        private set
    //锚点bitmap
    private var anchorIconBitmap: Bitmap? = null

    init {
        //将R.styleable.FunctionConfigView定义的自定义属性集合赋给attri
        val attri: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.FunctionConfigView, defStyleAttr, 0)

        //将每个自定义属性应用到视图组件
        try {
            rectHeightPercent = attri.getFloat(R.styleable.FunctionConfigView_fc_rect_height_percent, 0.5f) 
            anchorIcon = attri.getResourceId(R.styleable.FunctionConfigView_fc_anchor_icon, R.drawable.widget_function_anchor_default) 
            anchorIconWidth = attri.getDimensionPixelSize(R.styleable.FunctionConfigView_fc_anchor_width, 20) 
            anchorIconHeight = attri.getDimensionPixelSize(R.styleable.FunctionConfigView_fc_anchor_height, 20) 
            // Half of the attribute width, taken before the drawable's intrinsic size may enlarge
            // anchorIconWidth; used as the left clamp and anchor offset while dragging.
            anchorIconOffsetX = anchorIconWidth / 2f
            gearCount = attri.getInteger(R.styleable.FunctionConfigView_fc_gear_count, 2) 
            gearCurrent = attri.getInteger(R.styleable.FunctionConfigView_fc_gear_current, 0)
            // Keeps the gear within 0..gearCount, the index range of dividerList once measured.
            if (gearCurrent < 0) gearCurrent = 0
            if (gearCurrent > gearCount) gearCurrent = gearCount
        } finally {
            //定义好的属性一定要被回收，保证能再次被使用
            attri.recycle()
        }
        val anchorIconDrawable = ContextCompat.getDrawable(context, anchorIcon)
        // The larger of attribute and intrinsic size wins, e.g. a 20 px attribute and a 48 px
        // drawable give 48; a drawable with no intrinsic size reports -1, so the attribute wins.
        // The bitmap is rendered once at this size.
        anchorIconWidth = max(anchorIconDrawable?.intrinsicWidth ?: 0, anchorIconWidth)
        anchorIconHeight = max(anchorIconDrawable?.intrinsicHeight ?: 0, anchorIconHeight)
        anchorIconBitmap = anchorIconDrawable?.toBitmap(anchorIconWidth, anchorIconHeight, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the spec sizes. Example: 400x100 spec, 0.5 percent, 48 px anchor, 2 gears at gear
        // 1: bar height 50, radius 25, start max(24, 25) = 25, bar width 350; selected 25..200,
        // unselected 200..375, top 25, bottom 75.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        //控件高度
        rectFHeight = heightSize * rectHeightPercent 
        //半径
        rectFRadius = rectFHeight / 2f 
        //控件起始坐标
        rectWidthStart = (anchorIconWidth / 2f).coerceAtLeast(rectFRadius)
        //圆角区域宽度
        rectFWidth = (widthSize - 2 * rectWidthStart) 
        //计算选中区域
        rectSelected.left = rectWidthStart
        rectSelected.right = rectSelected.left + rectFWidth * (gearCurrent * 1f / gearCount)
        rectSelected.top = (heightSize - rectFHeight) / 2f
        rectSelected.bottom = (heightSize + rectFHeight) / 2f
        //计算未选中区域
        rectUnSelected.left = rectSelected.right
        rectUnSelected.right = rectSelected.right + rectFWidth * (1 - gearCurrent * 1f / gearCount)
        rectUnSelected.top = rectSelected.top
        rectUnSelected.bottom = rectSelected.bottom
        //各分档数据
        dividerList.clear()
        val dividerWidth: Float = rectFWidth / gearCount
        // The inclusive range gives gearCount + 1 dividers with both bar ends included; in the
        // example above they are 25, 200 and 375.
        for (i in 0..gearCount) {
            dividerList.add(rectWidthStart + i * dividerWidth)
        }
        anchorIconRect.left = 0
        anchorIconRect.right = anchorIconRect.left + anchorIconWidth
        anchorIconRect.top = 0
        anchorIconRect.bottom = anchorIconRect.top + anchorIconHeight
        // Centres the anchor on the current gear's divider, e.g. 200 - 24 = 176.
        anchorIconPositionRect.left = dividerList[gearCurrent].toInt() - anchorIconWidth / 2
        anchorIconPositionRect.right = anchorIconPositionRect.left + anchorIconWidth
        anchorIconPositionRect.top = (heightSize - anchorIconHeight) / 2
        anchorIconPositionRect.bottom = anchorIconPositionRect.top + anchorIconHeight
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        //画左侧半圆形
        mPaint.color = selectedBgColor
        // The end caps are full circles centred on the bar ends; the rects drawn next cover their
        // inner halves, leaving semicircles. The left cap always uses the selected colour.
        canvas.drawCircle(rectSelected.left, centerY, rectFRadius, mPaint) 
        // 此时已经在画画了。接着画右侧半圆
        if (gearCurrent >= gearCount) {
            // The right cap turns selected only at the last gear, when the filled part reaches the
            // end.
            mPaint.color = selectedBgColor
        } else {
            mPaint.color = unSelectedBgColor
        }
        canvas.drawCircle(rectUnSelected.right, centerY, rectFRadius, mPaint) //画右侧半圆形
        // 画左侧选中区域
        mPaint.color = selectedBgColor
        canvas.drawRect(rectSelected, mPaint) 
        // 画未选中区域
        mPaint.color = unSelectedBgColor
        canvas.drawRect(rectUnSelected, mPaint) 
        // 画分割线
        mPaint.strokeWidth = 2f
        // Dividers up to and including the current gear use the selected colour; gearCurrent
        // changes during a drag, so the colours follow the finger.
        dividerList.forEachIndexed { index, x ->
            if (index <= gearCurrent) {
                mPaint.color = selectedDividerColor
            } else {
                mPaint.color = unSelectedDividerColor
            }
            canvas.drawLine(x, rectSelected.top, x, rectSelected.bottom, mPaint)
        }
        // Source and destination rects are the same size, so the bitmap is drawn unscaled at the
        // anchor position.
        canvas.drawBitmap(anchorIconBitmap!!, anchorIconRect, anchorIconPositionRect, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true claims the gesture so MOVE and UP follow; the gear at touch-down is
            // kept to decide later whether to click.
            MotionEvent.ACTION_DOWN -> {
                //按下、手势开始锁定在组件区域
                parent.requestDisallowInterceptTouchEvent(true)
                touchPositionX = event.x
                touchPositionY = event.y
                lastGearValue = gearCurrent
                return true
            }
            // The finger x is clamped between anchorIconOffsetX and the bar's right end, so the
            // split point and anchor stay on the bar; the listener is not called while dragging.
            MotionEvent.ACTION_MOVE -> {
                //滑动时
                val tempX = if (event.x < anchorIconOffsetX) {
                    anchorIconOffsetX
                } else {
                    if (event.x >= width - rectWidthStart) {
                        width - rectWidthStart
                    } else event.x
                }
                //根据滑动坐标，计算当前档位，并更新UI
                gearCurrent = getEffectArea(tempX)
                // The anchor's left edge is the clamped x minus half the anchor width, keeping it
                // centred under the finger.
                updateUI(tempX, (tempX - anchorIconOffsetX).toInt())
            }
            MotionEvent.ACTION_UP -> {
                //手势抬起，解除手势锁定
                parent.requestDisallowInterceptTouchEvent(false)
                // The raw up x is used without the drag clamp; getEffectArea maps positions past
                // either end to the first or last gear.
                touchPositionX = event.x
                //根据抬起坐标，计算当前档位，并更新UI
                val gear = getEffectArea(touchPositionX)
                //更新ui
                val notifyClick = gear != lastGearValue
                // Snaps the rects and anchor to the gear and calls the listener, even when the
                // gear is unchanged.
                setGearCurrent(gear)
                // 只有档位有变化时才触发点击
                if (notifyClick) {
                    performClick()
                }
            }
        }
        // MOVE and UP fall through to the base handler; DOWN has already returned.
        return super.onTouchEvent(event)
    }

    /**
     * 根据触摸位坐标，判断触摸的是第几档
     * @param touchX Float
     */
    private fun getEffectArea(touchX: Float): Int {
        // Walks the dividers from the right; after previous(), nextIndex() is that divider's
        // index. The return inside the inline run exits getEffectArea itself, so only the no-match
        // case reaches the code below.
        val pos = dividerList.listIterator(dividerList.size).run {
            while (hasPrevious()) {
                val currentValue = previous()
                // A divider within 40 px snaps to its gear; otherwise the nearest divider left of
                // the touch wins. With dividers 25, 200, 375: x 350 gives 2 and x 300 gives 1; a
                // touch 40 px or more left of 25 matches none and becomes 0.
                if (abs(currentValue - touchX) < 40) return nextIndex()
                if (currentValue < touchX) return nextIndex()
            }
            -1
        }
        var index = if (pos < 0) 0 else pos
        //容错
        if (index >= dividerList.size) {
            index = dividerList.size - 1
        }
        return index
    }

    private fun updateUI(touchX: Float, anchorX: Int, updateUi: Boolean = true) {
        // Moves the shared edge of the two rects, and the anchor, to the given positions; passing
        // false for updateUi skips invalidate.
        rectSelected.right = touchX
        rectUnSelected.left = touchX
        anchorIconPositionRect.left = anchorX
        anchorIconPositionRect.right = anchorIconPositionRect.left + anchorIconWidth
        if (updateUi) {
            invalidate() 
        }
    }

    /**
     * 设置选中的档位
     * @param current Int
     * @param updateView Boolean true刷新View，false 不刷新View
     */
    fun setGearCurrent(current: Int, updateView: Boolean = true) {
        // Only the upper bound is enforced here, e.g. 5 with 2 gears becomes 2.
        gearCurrent = if (current > gearCount) gearCount else current
        // Before the first measure there is no geometry, so the gear is stored and the listener is
        // not called.
        if (dividerList.isEmpty()) {
            return
        }
        // The split point is the bar start plus the gear's share of the bar width, which equals
        // that gear's divider x.
        updateUI(
            rectSelected.left + rectFWidth * (gearCurrent * 1f / gearCount),
            dividerList[gearCurrent].toInt() - anchorIconWidth / 2,
            updateView
        )
        gearChangeListener?.onGearChange(gearCurrent, gearCount)
    }

    /**
     * 档位变化监听
     *
     */
    fun setGearChangeListener(listener: FunctionConfigGearChangeListener) {
        gearChangeListener = listener
        // Fires at once with the current state so the new listener starts in sync.
        gearChangeListener?.onGearChange(gearCurrent, gearCount)
    }

    /**
     * Receives the gear after each setGearCurrent call made once geometry exists, and once on
     * registration.
     */
    interface FunctionConfigGearChangeListener {
        /**
         * 档位变化回调
         *
         * @param current 当前档位
         * @param count 总档位
         */
        fun onGearChange(current: Int, count: Int)
    }
}
