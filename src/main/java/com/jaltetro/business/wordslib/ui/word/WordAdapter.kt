/*
 * Creates and binds word rows: createVH inflates an ItemWordBinding into a WordViewHolder, and
 * bindVH passes each WordsVo and the optional click callback to that holder.
 */
package com.jaltetro.business.wordslib.ui.word

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvitia.bussiness.wordslib.databinding.ItemWordBinding
import com.jaltetro.business.wordslib.recycler.AWordsAdapter
import com.jaltetro.business.wordslib.vo.WordsVo

class WordAdapter : AWordsAdapter<WordViewHolder>() {

    override fun createVH(parent: ViewGroup, viewType: Int): WordViewHolder {
        // attachToParent is false so the parent's layout params apply while RecyclerView itself
        // adds the view when it is shown.
        val binding = ItemWordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WordViewHolder(binding)
    }

    override fun bindVH(
        viewHolder: WordViewHolder,
        item: WordsVo,
        itemClickListener: ((WordsVo, Int) -> Unit)?
    ) {
        viewHolder.onBindData(item, itemClickListener)
    }
}
