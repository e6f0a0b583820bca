/*
 * Keeps a private list of album entries for a RecyclerView, inflating one album item layout per
 * row and handing each entry to a PicBookAlbumViewHolder to bind. Callers change the list only
 * through putData, which always ends with notifyDataSetChanged, so every update redraws all rows.
 */
package com.jaltetro.business.picbook.album.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.business.picbook.databinding.ItemPicbookAlbumBinding
import com.jaltetro.business.picbook.entry.PicBookAlbumVo

class PicBookAlbumAdapter : RecyclerView.Adapter<PicBookAlbumViewHolder>() {
    private val mData = mutableListOf<PicBookAlbumVo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicBookAlbumViewHolder {
        val binding =
            ItemPicbookAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PicBookAlbumViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PicBookAlbumViewHolder, position: Int) {
        holder.bindData(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * By default the old rows are replaced; with isClearData false the new entries are appended.
     * putData(mutableListOf()) with the default clears the adapter and still refreshes.
     */
    fun putData(data: MutableList<PicBookAlbumVo>, isClearData: Boolean = true) {
        if (isClearData) mData.clear()
        if (data.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
