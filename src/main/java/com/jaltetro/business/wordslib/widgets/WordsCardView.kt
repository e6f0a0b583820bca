/*
 * Draws one vocabulary card: a rounded, shadowed frame around a square word area that holds a
 * dash-grid bitmap, the word in a custom typeface and, optionally, a pinyin label on a tab at the
 * bottom. Sizes and colors are read from WordsCardView XML attributes in init, and setWordsVo
 * later swaps in a word, its pinyin and a status style resource. onMeasure sizes the view from the
 * card size, the margins, the shadow offsets and the word length, and it can flag the dash grid
 * for rebuilding. onDraw paints the layers in a fixed order through one shared Paint and reused
 * RectF objects, so later steps depend on rectangles set by earlier ones.
 */
package com.jaltetro.business.wordslib.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

import com.telvitia.bussiness.wordslib.R
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.resources.font.FontUtils

import timber.log.Timber

class WordsCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 文字相对于卡片的最大尺寸百分比
    private val _wordsToCardPercent = 0.92f
    /**
     * Fallback for the wordsCardSize attribute, in pixels like every dimension read by
     * getDimension here.
     */
    private val _cardDefaultSize = 100f

    private var borderColor = context.getColor(R.color.learned_border_color)
    private var borderWidth = 4f// 边框宽度
    // 边框到背景的距离
    private var wordCardMargin = 14f

    // 卡片背景色
    private var wordCardColor = context.getColor(R.color.learned_word_card_color)

    // 卡片边框 背景区域边框颜色
    private var cardBgBorderColor = context.getColor(R.color.learned_card_bg_border_color)

    // 卡片内部背景阴影
    private var cardInShadowColor = context.getColor(R.color.learned_card_in_shadow_color)
    private var cardInShadowOffset = 4f

    // 卡片对外阴影
    private var cardOutShadowColor = context.getColor(R.color.learned_card_out_shadow_color)
    private var cardOutShadowOffset = 8f

    // 词卡内容（非视图尺寸） 词卡内容背景里的 方形区域
    private var wordsCardSize = _cardDefaultSize
    private var words = ""
    private var wordsColor = context.getColor(R.color.learned_words_color)
    private var wordsSize = 80f
    private var wordsDashLine: Bitmap? = null// 词卡背景里的 虚线丁字格
    private var wordsDashLineId = R.drawable.ic_words_dash_line// 词卡背景里的 虚线丁字格
    /**
     * Set by onMeasure when the parent offers more room than the content needs, and cleared by
     * drawDashLine after it rebuilds the grid bitmap at the drawn card's size.
     */
    private var wordsDashLineReLoad = false

    private var wordsPinyin = "Pinyin"
    private var wordsShadow = true// 默认带阴影

    /**
     * One Paint serves every drawing step, so each step sets the color, style, size or typeface it
     * needs; leftovers from the previous step otherwise carry over.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 卡片圆角
    private var rectRadius = 24f

    /**
     * Written in drawCardBg and then read by drawDashLine, drawText and drawPinyin, so drawCardBg
     * must run first in each frame.
     */
    private val wordsCardRectF = RectF()
    /**
     * Scratch rectangle reused by drawCardBg and drawPinyin to avoid allocating in onDraw.
     */
    private val rectF = RectF()

    private var wordsPinyinEnable = false

    /**
     * Card plus a margin on each side, e.g. 100 + 2 × 14 = 128. It is computed once in init and
     * does not depend on the word.
     */
    private var cardSizeTotal = 0f

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.WordsCardView, defStyleAttr, 0)
        wordsCardSize =
            attributes.getDimension(R.styleable.WordsCardView_wordsCardSize, _cardDefaultSize)
        borderColor = attributes.getColor(R.styleable.WordsCardView_borderColor, borderColor)
        borderWidth = attributes.getDimension(R.styleable.WordsCardView_borderWidth, borderWidth)
        wordCardMargin =
            attributes.getDimension(R.styleable.WordsCardView_wordsCardMargin, wordCardMargin)

        wordCardColor = attributes.getColor(R.styleable.WordsCardView_wordsCardColor, wordCardColor)

        cardBgBorderColor =
            attributes.getColor(R.styleable.WordsCardView_cardBgBorderColor, cardBgBorderColor)
        cardInShadowColor =
            attributes.getColor(R.styleable.WordsCardView_cardInShadowColor, cardInShadowColor)

        cardInShadowOffset =
            attributes.getDimension(R.styleable.WordsCardView_cardInShadowOffset, cardInShadowOffset)

        cardOutShadowColor =
            attributes.getColor(R.styleable.WordsCardView_cardOutShadowColor, cardOutShadowColor)
        cardOutShadowOffset =
            attributes.getDimension(R.styleable.WordsCardView_cardOutShadowOffset, cardOutShadowOffset)
        words = attributes.getString(R.styleable.WordsCardView_words) ?: "字"
        wordsColor = attributes.getColor(R.styleable.WordsCardView_wordsColor, wordsColor)
        wordsSize = attributes.getDimension(R.styleable.WordsCardView_wordsSize, wordsSize)
        wordsDashLineId = attributes.getResourceId(R.styleable.WordsCardView_wordsDashLine, wordsDashLineId)
        wordsPinyin = attributes.getString(R.styleable.WordsCardView_wordsPinyin) ?: "pinyin"
        wordsPinyinEnable = attributes.getBoolean(R.styleable.WordsCardView_wordsPinyinEnable, false)
        wordsShadow = attributes.getBoolean(R.styleable.WordsCardView_wordsShadow, true)
        rectRadius = attributes.getDimension(R.styleable.WordsCardView_wordsCardRadius, rectRadius)

        attributes.recycle()

        // Caps the text at 92% of the card, e.g. card 100 gives a cap of 92, so the default 80
        // stays and an attribute of 120 becomes 92. The cap is applied only here, not after
        // setWordsVo.
        if (wordsSize > wordsCardSize * _wordsToCardPercent) {
            // 文字大小相对于卡片的最大尺寸
            wordsSize = wordsCardSize * _wordsToCardPercent
        }

        // Built with default sizes from the attribute values just read; onMeasure can later ask
        // for a rebuild.
        createDashLineBitmap()

        // Needs the final margin and card size, so it must follow the attribute reads.
        cardSizeTotal = wordCardMargin * 2 + wordsCardSize

        paint.typeface = FontUtils.getFZKTJWTypeface()
    }

    /**
     * One sixth of the card, e.g. 100 → about 16.7. This equals the pinyin tab height h, so each
     * top arc of the tab spans the tab's full height.
     */
    private fun getTopLeftRadius(): Float {
        return wordsCardSize / 6
    }

    private fun getTopRightRadius(): Float {
        return wordsCardSize / 6
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)

        // 计算当前view内容占据最大尺寸
        val wMax = (cardSizeTotal + getCardWithOffset() + paddingStart + paddingEnd).toInt()
        val hMax =
            (cardSizeTotal + cardInShadowOffset + cardOutShadowOffset + paddingTop + paddingBottom).toInt()
        val finalWidth = when (wMode) {
            // The content size is forced as EXACTLY, even when it is larger than the parent's
            // limit.
            MeasureSpec.AT_MOST -> {
                // 父布局为AT_MOST 测量值选择最大值
                MeasureSpec.makeMeasureSpec(wMax, MeasureSpec.EXACTLY)
            }

            else -> {
                // Covers EXACTLY and UNSPECIFIED specs. A larger fixed size is kept and the grid
                // is rebuilt to fit it; a smaller or zero size is replaced by the content size.
                if (wSize > wMax) {
                    // 如果 最大宽度 小于 wSize 只根据当前内容进行绘制
                    // 当前没有支持wrap_content/fit_content, 重新加载虚线丁字格
                    wordsDashLineReLoad = true
                    // 默认先按照 match parent
                    widthMeasureSpec
                } else {
                    MeasureSpec.makeMeasureSpec(wMax, MeasureSpec.EXACTLY)
                }
            }
        }
        val finalHeight = when (hMode) {
            MeasureSpec.AT_MOST -> {
                // 父布局为AT_MOST 测量值选择最大值
                MeasureSpec.makeMeasureSpec(hMax, MeasureSpec.EXACTLY)
            }

            else -> {
                if (hSize > hMax) {
                    // 如果 最大高度 小于 hSize 只根据当前内容进行绘制
                    // 当前没有支持wrap_content/fit_content, 重新加载虚线丁字格
                    wordsDashLineReLoad = true
                    // 默认先按照 match parent
                    heightMeasureSpec
                } else {
                    MeasureSpec.makeMeasureSpec(hMax, MeasureSpec.EXACTLY)
                }
            }
        }
        super.onMeasure(finalWidth, finalHeight)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Layer order matters: the background sets wordsCardRectF and ends with a STROKE style,
        // drawText switches back to FILL, and drawPinyin relies on that FILL.
        drawCardBg(canvas)
        drawDashLine(canvas)
        drawText(canvas)
        if (wordsPinyinEnable) {
            drawPinyin(canvas)
        }

    }

    private fun drawCardBg(canvas: Canvas) {
        paint.style = Paint.Style.FILL

        // Example: 128 − 4 = 124 is the bottom of the filled card body; the shadows reach below it
        // by the offsets.
        val tempHeight = cardSizeTotal - borderWidth
        val hBorderHelfWidth = borderWidth / 2

        // 绘制外阴影
        if (wordsShadow) {
            // The outer shadow spans the full view width and starts at rectRadius rather than 0,
            // so only its lower part shows behind the card. Drawing starts at the view origin, so
            // padding only enlarges the measured size.
            rectF.left = 0f
            rectF.right = rectF.left + width
            rectF.top = rectRadius
            rectF.bottom = tempHeight + hBorderHelfWidth + cardInShadowOffset + cardOutShadowOffset
            paint.color = cardOutShadowColor
            canvas.drawRoundRect(rectF, rectRadius, rectRadius, paint)
        }

        // 绘制内阴影
        rectF.left = borderWidth
        rectF.right = this.width - borderWidth
        rectF.top = cardInShadowOffset + borderWidth
        // Example: the inner shadow covers 8 to 128 with 4 px offsets, i.e. the card body shifted
        // down by cardInShadowOffset.
        rectF.bottom = tempHeight + cardInShadowOffset
        paint.color = cardInShadowColor
        canvas.drawRoundRect(rectF, rectRadius, rectRadius, paint)

        // 卡片背景border

        val bgBorderRadius = rectRadius * 1.24f
        rectF.left = borderWidth
        rectF.right = this.width - borderWidth
        rectF.top = hBorderHelfWidth + 0
        rectF.bottom = tempHeight
        paint.color = cardBgBorderColor
        canvas.drawRoundRect(rectF, bgBorderRadius, bgBorderRadius, paint)


        // 绘制背景框1
        wordsCardRectF.left = wordCardMargin
        // The word area stretches with the view width but keeps a fixed height of wordsCardSize.
        wordsCardRectF.right = width - wordCardMargin
        wordsCardRectF.top = wordCardMargin
        wordsCardRectF.bottom = wordCardMargin + wordsCardSize
        paint.color = wordCardColor
        canvas.drawRoundRect(wordsCardRectF, rectRadius, rectRadius, paint)


        // 绘制背景框2
        val bgRadius = rectRadius * 1.2f

        // The stroke is centred on the rectangle, so insetting by half the border width keeps the
        // whole stroke inside the view.
        rectF.left = (0f + hBorderHelfWidth)
        rectF.right = (this.width - hBorderHelfWidth)
        rectF.top = (0f + hBorderHelfWidth)
        rectF.bottom = tempHeight + cardInShadowOffset + hBorderHelfWidth

        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        canvas.drawRoundRect(rectF, bgRadius, bgRadius, paint)
    }

    private fun drawDashLine(canvas: Canvas) {
        // 生成虚线bitmap
        if (wordsDashLineReLoad) {
            // 此种情况只有在手动修改xml的layout_width和layout_height使用fixedSize时出现
            val lineWidth = (wordsCardRectF.right - wordsCardRectF.left) * 0.9f
            val lineHeight = (wordsCardRectF.bottom - wordsCardRectF.top) * 0.9f
            createDashLineBitmap(lineWidth.toInt(), lineHeight.toInt())
            wordsDashLineReLoad = false
        }

        // A 5% inset on each side centres the default 90%-sized grid, e.g. 5 px on a 100 px card.
        val dashLineX1 = wordsCardRectF.left + (wordsCardSize * 0.05f)
        val dashLineY1 = wordsCardRectF.top + (wordsCardSize * 0.05f)

        // Nothing is drawn when the drawable could not be loaded.
        wordsDashLine?.also {
            canvas.drawBitmap(it, dashLineX1, dashLineY1, null)
        }
    }

    private fun drawText(canvas: Canvas) {
        paint.color = wordsColor
        paint.style = Paint.Style.FILL
        // This local copy shadows the field, so the field keeps the unscaled size for drawPinyin.
        // Example with 80: two characters give 104, four give 60, any other length gives 80.
        val wordsSize = when (words.length) {
            2 -> {
                wordsSize * 1.3f
            }

            4 -> {
                wordsSize * 0.75f
            }

            else -> {
                wordsSize
            }
        }
        paint.textSize = wordsSize
        // The typeface is set here because drawPinyin leaves the pinyin typeface on the shared
        // paint, and before measuring so the words are centred in their own font.
        paint.typeface = FontUtils.getFZKTJWTypeface()
        // Sum of the edges, so half of it is the centre; textTop becomes the x that centres the
        // measured word horizontally.
        val textWidth = wordsCardRectF.right + wordsCardRectF.left
        val textHeight = wordsCardRectF.bottom + wordsCardRectF.top
        val fm = paint.fontMetrics
        val textTop = (textWidth - paint.measureText(words)) / 2
        // Subtracting ascent + descent, with ascent negative, puts the baseline so the glyph box
        // sits centred vertically. Both coordinates are then nudged toward the top-left by the 0.9
        // and 0.95 factors.
        val textBottom = (textHeight - (fm.descent + fm.ascent)) / 2

        canvas.drawText(words, textTop * 0.9f, textBottom * 0.95f, paint)
    }

    private fun drawPinyin(canvas: Canvas) {
        // 绘制拼音
        val itemY = wordsCardRectF.bottom
        // The tab sits inside the bottom of the word area, from bottom − h up to bottom.
        val h = wordsCardSize / 6 //  拼音背景高度
        // Example: width 178 gives left ≈ 49.4 and right ≈ 128.6, so the tab covers the middle of
        // the view.
        rectF.left = width / 3.6f// 拼音背景左侧位置
        rectF.right = width - rectF.left// 拼音背景右侧位置
        rectF.bottom = itemY//拼音背景y坐标
        rectF.top = itemY - h// 拼音背景y坐标

        // No style is set here; the FILL set by drawText is still in effect.
        paint.color = cardBgBorderColor

        // 绘制梯形
        val path = Path()
        // 定义矩形的四个顶点坐标
        val top_left_x = rectF.left.toFloat()
        val top_left_y = rectF.top.toFloat()
        val top_right_x = rectF.right.toFloat()
        val top_right_y = rectF.top.toFloat()
        val bottom_left_x = rectF.left.toFloat()
        val bottom_left_y = rectF.bottom.toFloat()
        val bottom_right_x = rectF.right.toFloat()
        val bottom_right_y = rectF.bottom.toFloat()

        // With the radius equal to the tab height, this arc runs from the left edge at the tab
        // bottom up to the top edge, giving a rounded upper-left corner.
        path.arcTo(
            // 左上圆弧
            RectF(
                top_left_x,
                top_left_y,
                top_left_x + 2 * getTopLeftRadius(),
                top_left_y + 2 * getTopLeftRadius()
            ), -180f, 90f
        )

        path.arcTo(
            // 右上圆弧
            RectF(
                top_right_x - 2 * getTopRightRadius(),
                top_right_y,
                top_right_x,
                top_right_y + 2 * getTopRightRadius()
            ), -90f, 90f
        )

        // Both bottom rectangles collapse to their corner point, so the path just lines to those
        // points and the bottom corners are square.
        path.arcTo(
            // 右下圆弧
            RectF(
                bottom_right_x,
                bottom_right_y,
                bottom_right_x,
                bottom_right_y
            ), 0f, 90f
        )

        path.arcTo(
            // 左下圆弧
            RectF(
                bottom_left_x,
                bottom_left_y,
                bottom_left_x,
                bottom_left_y
            ), 90f, 90f
        )

        path.close()  // 封闭路径

        canvas.drawPath(path, paint)

        // 绘制拼音文字
        paint.color = wordsColor
        // Based on the unscaled field size, e.g. 80 × 0.42 = 33.6, whatever the word length.
        paint.textSize = wordsSize * 0.42f
        paint.typeface = FontUtils.getPinyinTypeface()
        val strTop = (width - paint.measureText(wordsPinyin)) / 2f
        // Centres the baseline in the tab the same way as drawText, then moves it 6 px down.
        val strBottom = (rectF.bottom + rectF.top - (paint.descent() + paint.ascent())) / 2f + 6f// 微调
        canvas.drawText(wordsPinyin, strTop, strBottom, paint)
    }

    // wordsCardRectF.right - wordsCardRectF.left 本身就算了 wordsCardSize, 如果 卡片加上右侧偏移余量
    private fun getCardWithOffset(): Float {
        // An empty or single-character word adds no width; longer words widen the card by half its
        // size, e.g. 50 for a 100 px card.
        if (words.length <= 1) return 0f
        return wordsCardSize * 0.5f
    }

    private fun createDashLineBitmap(bitmapWidth: Int? = null, bitmapHeight: Int? = null) {
        val dashLineDrawable = AppCompatResources.getDrawable(context, wordsDashLineId)

        // Defaults to 90% of the card's width and height, e.g. 90 × 90 for one character or 135 ×
        // 90 for two on a 100 px card.
        val lineWidth = bitmapWidth ?: ((wordsCardSize + getCardWithOffset()) * 0.9).toInt()
        val lineHeight = bitmapHeight ?: (wordsCardSize * 0.9).toInt()

        // Stays null when the resource yields no drawable, and drawDashLine then skips the grid.
        wordsDashLine = dashLineDrawable?.toBitmap(
            width = lineWidth,// 因为padding所以*0.9
            height = lineHeight
        )
    }

    private fun setStyle(@StyleRes attributeSetId: Int) {
        try {
            // Reads only colors from the given style resource. Fields missing from it keep their
            // current values, except wordsColor, which falls back to black.
            context.obtainStyledAttributes(
                attributeSetId, R.styleable.WordsCardView
            ).apply {
                borderColor = getColor(R.styleable.WordsCardView_borderColor, borderColor)

                wordCardColor = getColor(R.styleable.WordsCardView_wordsCardColor, wordCardColor)

                cardBgBorderColor =
                    getColor(R.styleable.WordsCardView_cardBgBorderColor, cardBgBorderColor)
                cardInShadowColor =
                    getColor(R.styleable.WordsCardView_cardInShadowColor, cardInShadowColor)
                cardOutShadowColor =
                    getColor(R.styleable.WordsCardView_cardOutShadowColor, cardOutShadowColor)

                wordsColor = getColor(R.styleable.WordsCardView_wordsColor, Color.BLACK)

                recycle()
            }
        } catch (e: Exception) {
            // Any failure while reading the style is logged and swallowed, and the view keeps its
            // previous colors.
            Timber.e("WordsCardView 设置Style异常 ${e.message}")
        }
    }

    fun setWordsVo(vo: WordsVo) {
        words = vo.name
        // Pinyin is shown only for entries where isWords() is true and the pinyin is non-empty;
        // every other case clears and hides it.
        if (vo.isWords()) {
            val pinyin = vo.pinyin
            if (!pinyin.isNullOrEmpty()) {
                wordsPinyinEnable = true
                wordsPinyin = pinyin
            } else {
                wordsPinyinEnable = false
                wordsPinyin = ""
            }
        } else {
            wordsPinyinEnable = false
            wordsPinyin = ""
        }
        setStyle(vo.getStatusTheme())

        // The card's width and its dash grid follow the word's length.
        createDashLineBitmap()
        // A new measure is needed because the width depends on the word length. postInvalidate can
        // also be called from a non-UI thread.
        requestLayout()
        postInvalidate()
    }
}
