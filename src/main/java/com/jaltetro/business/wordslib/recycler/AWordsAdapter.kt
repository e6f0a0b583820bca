package com.jaltetro.business.wordslib.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.business.wordslib.vo.WordsVo

/**
 * The word grid adapter shared by WordAdapter (characters) and WordsAdapter (words).
 */
abstract class AWordsAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val dataList = arrayListOf<WordsVo>()
    private var itemClickListener: ((WordsVo, Int) -> Unit)? = null

    abstract fun createVH(parent: ViewGroup, viewType: Int): VH

    abstract fun bindVH(viewHolder: VH, item: WordsVo, itemClickListener: ((WordsVo, Int) -> Unit)?)

    fun setOnClickListener(listener: (WordsVo, Int) -> Unit) {
        itemClickListener = listener
    }

    fun putData(list: List<WordsVo>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Stores the progress on the word with this id and returns its position, or -1.
     */
    fun adapterRefreshItemProgress(id: Int, progress: Int?): Int {
        val position = dataList.indexOfFirst { it.id == id }
        if (position != -1) {
            dataList[position].downloadProgress = progress
        }
        return position
    }

    fun updateSelected(lastPosition: Int, currentPosition: Int) {
        dataList.getOrNull(lastPosition)?.selected = false
        dataList.getOrNull(currentPosition)?.selected = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = createVH(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindVH(holder, dataList[position], itemClickListener)
    }

    override fun getItemCount(): Int = dataList.size
}
