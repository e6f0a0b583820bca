/*
 * Draws each character of a string in its own rounded tile, laid out in a grid of at most five
 * columns. setWords stores the characters and asks for a redraw, onMeasure may shrink the tile and
 * text size to fit the width, and onDraw places each tile from its index. One Paint is shared, so
 * its settings are reset before each drawing step.
 */
package com.jaltetro.business.picbook.shelf.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.business.picbook.R

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 识字
 */
class PicBookWordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mWords = mutableListOf<String>()

    private val maxColumns = 5
    private val rowGap = AutoSizeUtils.dp2px(context, 3f).toFloat() // 行间距
    private val columnGap = AutoSizeUtils.dp2px(context, 6f).toFloat() // 列间距

    private var bgWidth = AutoSizeUtils.dp2px(context, 25f)
    private var bgHeight = AutoSizeUtils.dp2px(context, 24f)

    private var lineMargin = AutoSizeUtils.dp2px(context, 3f)

    private var wordSize = AutoSizeUtils.sp2px(context, 17f).toFloat()

    private val borderColor = Color.parseColor("#D6ECFB")
    private val bgColor = Color.parseColor("#EBF7FF")
    private val dashColor = Color.parseColor("#BBDBF2")
    private val textColor = Color.parseColor("#35516A")

    /**
     * Loaded from the app assets on first use, which is when the first word is drawn.
     */
    private val typeface: Typeface by lazy {
        Typeface.createFromAsset(Utils.getApp().assets, "fonts/FZKTJW.TTF")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 测量
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The width of five tiles and four gaps, for example 5×25dp + 4×6dp = 149dp.
        val needMeasureWidth = bgWidth * maxColumns + columnGap * (maxColumns - 1) // 需要测量的宽度
        if (needMeasureWidth > measureWidth) { // 调整尺寸
            // The width left after the four gaps is split among five tiles: with a 248px width and
            // 12px gaps, (248−48)/5 = 40px, the height is 40×24/25 = 38px and the text is 28.8px.
            val realBgSize = (measureWidth - columnGap * (maxColumns - 1)).toInt() / maxColumns
            bgWidth = realBgSize
            bgHeight = realBgSize * 24 / 25
            wordSize = realBgSize * 18f / 25f
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mWords.forEachIndexed { index, word ->
            val row = index / maxColumns // 行
            // For example, index 7 lands in row 1, column 2.
            val column = index % maxColumns // 列

            val left = column * (bgWidth + columnGap)
            val top = row * (bgWidth + rowGap)

            val right = left + (bgWidth)
            val bottom = top + bgHeight

            // 画背景
            mPaint.color = bgColor
            mPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), 10f, 10f, mPaint)

            // 画边框
            mPaint.color = borderColor
            // Border is stroked here; the text step sets FILL again, or the glyphs would be
            // outlined.
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = 2f
            canvas.drawRoundRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), 10f, 10f, mPaint)

            // 画虚线

            val drawable = ImageUtils.getBitmap(R.drawable.ic_picbook_word_bg_line)
            canvas.drawBitmap(drawable, (left + lineMargin).toFloat(), (top + lineMargin).toFloat(), null)

            // 画文字
            mPaint.color = textColor
            mPaint.style = Paint.Style.FILL
            mPaint.textSize = wordSize
            mPaint.typeface = typeface
            // The numerator equals 2·top + bgWidth, so the baseline is top + bgWidth/2 −
            // (descent+ascent)/2, which centres the glyph vertically; horizontally, the measured
            // text width is taken from bgWidth and the rest is halved.
            canvas.drawText(
                word, left + (this.bgWidth - mPaint.measureText(word)) / 2f,
                (top + bgWidth * (row + 1) + row * rowGap - (mPaint.descent() + mPaint.ascent())) / 2f, mPaint
            )

        }
    }


    fun setWords(string: String) {
        // Each Char becomes one tile; an empty string clears the grid.
        val words = string.map { "$it" }
        mWords.clear()
        mWords.addAll(words)
        invalidate()
    }

}
