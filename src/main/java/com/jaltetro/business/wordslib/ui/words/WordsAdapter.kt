/*
 * Creates and binds word-group rows: createVH inflates an ItemWordsBinding into a WordsViewHolder,
 * and bindVH passes each WordsVo and the optional click callback to that holder.
 */
package com.jaltetro.business.wordslib.ui.words

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvitia.bussiness.wordslib.databinding.ItemWordsBinding
import com.jaltetro.business.wordslib.recycler.AWordsAdapter
import com.jaltetro.business.wordslib.vo.WordsVo

class WordsAdapter : AWordsAdapter<WordsViewHolder>() {

    override fun createVH(parent: ViewGroup, viewType: Int): WordsViewHolder {
        // attachToParent is false so the parent's layout params apply while RecyclerView itself
        // adds the view when it is shown.
        val binding = ItemWordsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WordsViewHolder(binding)
    }

    override fun bindVH(
        viewHolder: WordsViewHolder,
        item: WordsVo,
        itemClickListener: ((WordsVo, Int) -> Unit)?
    ) {
        viewHolder.onBindData(item, itemClickListener)
    }
}
