/*
 * Binds one word string to a text view that uses a font loaded from the app assets.
 */
package com.jaltetro.business.picbook.settle.recycler

import android.graphics.Typeface

import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.business.picbook.databinding.ItemPicbookSettleWordsBinding

class PicbookSettleWordsViewHolder(val binding: ItemPicbookSettleWordsBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Loaded once per holder on its first bind and reused on later binds of that holder.
     */
    private val customFont by lazy { Typeface.createFromAsset(itemView.context.assets, "fonts/FZKTJW.TTF")}

    fun onBindData(item: String) {
        binding.tvSettleWord.typeface = customFont
        binding.tvSettleWord.text = item
    }
}
