/*
 * Shows PicBookShelfVo items as grid cells, each bound through PicBookShelfViewHolder.onDataBind.
 * getItemViewType returns the position, so onCreateViewHolder's second argument is the position
 * itself and holders are never shared between positions. putData replaces or appends the list and
 * sends the matching range notifications.
 */
package com.jaltetro.business.picbook.shelf.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.business.picbook.databinding.ItemPicbookShelf8Binding
import com.jaltetro.business.picbook.databinding.ItemPicbookShelfBinding
import com.jaltetro.business.picbook.entry.PicBookShelfVo

@Suppress("NAME_SHADOWING")
class PicBookShelfAdapter(private val columns: Int) : RecyclerView.Adapter<PicBookShelfViewHolder>() {

    private val mData = mutableListOf<PicBookShelfVo>()

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): PicBookShelfViewHolder {
        // Integer division: 12 items in 4 columns give shelfCounts 3, so row 2 (positions 8–11)
        // uses the ItemPicbookShelf8 layout; columns must be non-zero.
        val shelfCounts = mData.size / columns
        return if (position / columns == shelfCounts - 1) {
            val binding = ItemPicbookShelf8Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            PicBookShelfViewHolder(binding.root)
        } else {
            val binding = ItemPicbookShelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PicBookShelfViewHolder(binding.root)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: PicBookShelfViewHolder, position: Int) {
        holder.onDataBind(mData[holder.layoutPosition])
    }

    fun putData(data: List<PicBookShelfVo>, isClear: Boolean = true) {
        val oldPosition = mData.size
        if (isClear) {
            mData.clear()
        }
        // Empty input: nothing happens if the list was already empty, and if clearing removed
        // items only the removal is announced.
        if (data.isEmpty()) {
            if (oldPosition == 0) {
                return
            }
            if (oldPosition != mData.size) {
                notifyItemRangeRemoved(0, oldPosition)
                return
            }
        }
        if (isClear && oldPosition != 0) {
            notifyItemRangeRemoved(0, oldPosition)
        }
        // This is 0 after a clear and the old size when appending.
        val start = mData.size
        mData.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
