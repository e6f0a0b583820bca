/*
 * Keeps an in-memory list of word strings for a RecyclerView and binds each one to a row through
 * PicbookSettleWordsViewHolder.
 */
package com.jaltetro.business.picbook.settle.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.business.picbook.databinding.ItemPicbookSettleWordsBinding

class PicbookSettleWordsAdapter : RecyclerView.Adapter<PicbookSettleWordsViewHolder>() {

    private val mData = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicbookSettleWordsViewHolder {
        val binding = ItemPicbookSettleWordsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PicbookSettleWordsViewHolder(binding)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: PicbookSettleWordsViewHolder, position: Int) {
        holder.onBindData(mData[holder.layoutPosition])
    }

    /**
     * Emits change notices for the exact ranges that changed. For example, with 3 old items,
     * clearing and adding 2 sends a removal of range (0,3) and then an insert at (0,2). With
     * isClear false, the new words are appended after the existing ones.
     */
    fun putData(data: List<String>, isClear: Boolean = true) {
        val old = mData.size
        if (isClear) mData.clear()
        // With empty input, the method returns early if the list was already empty or has just
        // been cleared, so no zero-length insert is sent.
        if (data.isEmpty()) {
            when {
                old == 0 -> return
                old != mData.size -> {
                    notifyItemRangeRemoved(0, old)
                    return
                }
            }
        }
        val start = mData.size
        // The start index differs from the old size only after a clear, so the old rows are
        // reported as removed first.
        if (start != old) notifyItemRangeRemoved(0, old)
        mData.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }
}
