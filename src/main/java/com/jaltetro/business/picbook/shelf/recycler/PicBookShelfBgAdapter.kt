/*
 * Fills a grid with layout-only tiles, one per PicBookShelfVo, and never reads the items'
 * contents. getItemViewType returns the position, so onCreateViewHolder passes the position to
 * createViewBinding, which picks one of nine layouts by the cell's row and column. The empty
 * onBindViewHolder never changes a tile after inflation. putData keeps the list and notifications
 * in step the same way as PicBookShelfAdapter.
 */
package com.jaltetro.business.picbook.shelf.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.jaltetro.business.picbook.databinding.ItemPicbookShelf1Binding
import com.jaltetro.business.picbook.databinding.ItemPicbookShelf2Binding
import com.jaltetro.business.picbook.databinding.ItemPicbookShelf3Binding
import com.jaltetro.business.picbook.databinding.ItemPicbookShelf4Binding
import com.jaltetro.business.picbook.databinding.ItemPicbookShelf5Binding
import com.jaltetro.business.picbook.databinding.ItemPicbookShelf6Binding
import com.jaltetro.business.picbook.databinding.ItemPicbookShelf7Binding
import com.jaltetro.business.picbook.databinding.ItemPicbookShelf8Binding
import com.jaltetro.business.picbook.databinding.ItemPicbookShelf9Binding
import com.jaltetro.business.picbook.entry.PicBookShelfVo

@Suppress("NAME_SHADOWING")
class PicBookShelfBgAdapter(private val columns: Int) : RecyclerView.Adapter<EmptyViewHolder>() {

    private val mData = mutableListOf<PicBookShelfVo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        val viewBinding = createViewBinding(parent, viewType)
        return EmptyViewHolder(viewBinding.root)
    }

    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The row picks the set: first row 1–3, last full row 7–9, any other 4–6; the column then
     * picks left, right or middle within it. Example with 3 columns and 9 items: shelfCounts is 3,
     * position 4 is row 1 column 1 and gets Shelf5, position 8 is row 2 column 2 and gets Shelf9.
     */
    private fun createViewBinding(parent: ViewGroup, position: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        val shelfCounts = mData.size / columns
        val rowNumber = position / columns
        val columnNumber = position % columns
        return when {
            // Checked first, so when there is only one full row it gets the top-row layouts rather
            // than the bottom ones.
            rowNumber == 0 -> {
                when (columnNumber) {
                    0 -> {
                        ItemPicbookShelf1Binding.inflate(inflater, parent, false)
                    }
                    // With one column this equals 0 and is never reached, since the 0 branch
                    // matches first.
                    columns - 1 -> {
                        ItemPicbookShelf3Binding.inflate(inflater, parent, false)
                    }
                    else -> {
                        ItemPicbookShelf2Binding.inflate(inflater, parent, false)
                    }
                }
            }
            // Items past the last full row, such as positions 9–10 with 3 columns and 11 items,
            // fall through to the middle-row layouts.
            rowNumber == shelfCounts - 1 -> {
                when (columnNumber) {
                    0 -> {
                        ItemPicbookShelf7Binding.inflate(inflater, parent, false)
                    }
                    columns - 1 -> {
                        ItemPicbookShelf9Binding.inflate(inflater, parent, false)
                    }
                    else -> {
                        ItemPicbookShelf8Binding.inflate(inflater, parent, false)
                    }
                }

            }
            else -> {
                when (columnNumber) {
                    0 -> {
                        ItemPicbookShelf4Binding.inflate(inflater, parent, false)
                    }
                    columns - 1 -> {
                        ItemPicbookShelf6Binding.inflate(inflater, parent, false)
                    }
                    else -> {
                        ItemPicbookShelf5Binding.inflate(inflater, parent, false)
                    }
                }
            }
        }
    }

    fun putData(data: List<PicBookShelfVo>, isClear: Boolean = true) {
        val oldPosition = mData.size
        if (isClear) {
            mData.clear()
        }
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
        mData.addAll(data)
        // Equals mData.size before the add: 0 after a clear, the old size when appending.
        notifyItemRangeInserted(if (isClear) 0 else oldPosition, data.size)
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
