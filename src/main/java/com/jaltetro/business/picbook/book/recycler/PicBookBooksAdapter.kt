/*
 * Holds a list of picture-book items and binds each one to one of two view holders, chosen by the
 * item's type field, passing along a shared click callback. Data enters through putData, which
 * either replaces or appends and then redraws the whole list. adapterRefreshItemProgress only
 * writes a new progress value into the stored item, found by book id, so the change shows once
 * that row is bound again. The callback is held until destroy clears it; rows bound after that are
 * not given a new listener.
 */
package com.jaltetro.business.picbook.book.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.business.picbook.book.PicBookBooksVo
import com.jaltetro.business.picbook.databinding.ItemPicbookBookTitleBinding
import com.jaltetro.business.picbook.databinding.ItemPicbookBookWordsBinding

class PicBookBooksAdapter: RecyclerView.Adapter<PicBookBooksViewHolder>() {

    private var onItemClick: ((Int, PicBookBooksVo?) -> Unit)? = null
    private val mData = mutableListOf<PicBookBooksVo>()

    fun setOnItemClick(onItemClick: ((Int, PicBookBooksVo?) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    fun destroy() {
        this.onItemClick = null
    }

    /**
     * The item's type value goes straight to onCreateViewHolder as the view type.
     */
    override fun getItemViewType(position: Int): Int = mData[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicBookBooksViewHolder {
        // view type 1 uses the words layout, everything else the title layout
        return if (viewType == 1) {
            PicBookBooksWordsViewHolder(ItemPicbookBookWordsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            PicBookBooksTitleViewHolder(ItemPicbookBookTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    }

    override fun onBindViewHolder(holder: PicBookBooksViewHolder, position: Int) {
        // The item is read at layoutPosition, but the adapter position is what the holder's click
        // handler later reports.
        holder.onBindData(mData[holder.layoutPosition], position, onItemClick)
    }

    override fun getItemCount(): Int = mData.size

    /**
     * With isClear false, the list is appended after the existing items.
     */
    fun putData(list: List<PicBookBooksVo>, isClear: Boolean = true) {
        if (isClear) mData.clear()
        // An empty list adds nothing, after any clearing.
        if (list.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        mData.addAll(list)
        notifyDataSetChanged()
    }

    fun findItemPosition(bookId: Int): Int {
        // A linear scan returns the first match, so with duplicate ids only the earliest index is
        // found, and -1 means no match.
        mData.forEachIndexed { index, item -> if (item.pictureBookId == bookId) return index }
        return -1
    }

    fun adapterRefreshItemProgress(bookId: Int, progress: Int?) {
        findItemPosition(bookId)
            .let {
                if (it == -1) return
                // No notify call follows, so a visible row keeps its old value until it is rebound
                // or the holder's refreshProgress is called.
                mData[it].downloadProgress = progress
            }
    }
}
