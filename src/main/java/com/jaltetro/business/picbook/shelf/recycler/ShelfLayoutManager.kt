/*
 * A GridLayoutManager whose vertical scrolling can be turned off at runtime; the flag is ANDed
 * with the grid's own check, so it can disable scrolling but never force it.
 */
package com.jaltetro.business.picbook.shelf.recycler

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class ShelfLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    private var mCanScrollVertical = true

    /**
     * 设置布局是否能够滚动
     */
    fun setCanScrollVertical(canScroll: Boolean) {
        mCanScrollVertical = canScroll
    }

    override fun canScrollVertically(): Boolean {
        //默认的scrollVertical标志位被复写
        return mCanScrollVertical && super.canScrollVertically()
    }
}
