package com.jaltetro.base.component.view.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 线性列表间距：每项四周 left/top/right/bottom；除最后一项外，竖向列表在项下留出 height 高、color 色的分割线，
 * 横向列表在项右留出 marginEnd
 */
class LinearItemDecoration(
    private val color: Int = Color.TRANSPARENT,
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
    private val height: Int = 0,
    private val marginEnd: Int = 0
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = this@LinearItemDecoration.color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(left, top, right, bottom)
        if (!isLast) {
            outRect.bottom += height
            outRect.right += marginEnd
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (height <= 0 || Color.alpha(color) == 0) return
        val vertical = (parent.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        if (!vertical) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val y = child.bottom + bottom
            c.drawRect(child.left.toFloat(), y.toFloat(), child.right.toFloat(), (y + height).toFloat(), paint)
        }
    }
}
