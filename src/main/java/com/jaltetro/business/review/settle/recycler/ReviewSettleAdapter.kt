/*
 * Feeds a RecyclerView with ReviewWordsVo rows. The adapter keeps its own list, inflates one
 * ItemReviewSettleWordBinding per holder and hands each row to ReviewSettleViewHolder.onBindData.
 * Callers change the contents only through putData, which notifies the exact ranges it touches.
 */
package com.jaltetro.business.review.settle.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telvitia.bussiness.wordslib.databinding.ItemReviewSettleWordBinding
import com.jaltetro.business.review.ReviewWordsVo

class ReviewSettleAdapter(
    private val layoutInflater: LayoutInflater,
) : RecyclerView.Adapter<ReviewSettleViewHolder>() {

    private val mData = mutableListOf<ReviewWordsVo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewSettleViewHolder {
        return ReviewSettleViewHolder(ItemReviewSettleWordBinding.inflate(layoutInflater, parent, false))
    }

    override fun getItemCount(): Int {
        return mData.size;
    }

    override fun onBindViewHolder(holder: ReviewSettleViewHolder, position: Int) {
        holder.onBindData(mData[position])
    }

    /**
     * With isClean true (the default) the old rows go first: 3 old rows and 2 new ones give a
     * removal of 3 at 0, then an insertion of 2 at 0. With false, the same 2 rows are inserted at
     * 3.
     */
    fun putData(data: MutableList<ReviewWordsVo>, isClean: Boolean = true) {
        if (isClean) {
            // The size must be read before clear(), or the removal range would be empty.
            val size = mData.size
            mData.clear()
            notifyItemRangeRemoved(0, size)
        }
        // New items are appended after the ones already present
        val start = mData.size
        // addAll copies the elements into mData, so later adding to or removing from the caller's
        // list does not change the adapter's rows.
        mData.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }
}
