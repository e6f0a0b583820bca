/*
 * Binds a unit row by showing the unit's name in a single text view.
 */
package com.jaltetro.business.skipwords.recycler

import com.telvitia.bussiness.wordslib.databinding.ItemSkipWordsUnitBinding
import com.jaltetro.business.skipwords.vo.ISkipWordsData
import com.jaltetro.business.skipwords.vo.SkipWordsUnitVo

class SkipWordsUnitViewHolder(val binding: ItemSkipWordsUnitBinding) : ASkipWordsViewHolder(binding) {
    override fun onBindData(item: ISkipWordsData, itemClickListener: ((v:ISkipWordsData,position:Int,index:Int) -> Unit)?) {
        // Only unit items are expected here, and any other item type makes this cast throw.
        val vo = item as SkipWordsUnitVo
        binding.tvUnitName.text = vo.unitName
    }
}
