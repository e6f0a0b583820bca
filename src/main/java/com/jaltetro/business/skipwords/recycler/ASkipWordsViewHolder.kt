package com.jaltetro.business.skipwords.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jaltetro.business.skipwords.vo.ISkipWordsData

abstract class ASkipWordsViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun onBindData(item: ISkipWordsData, itemClickListener: ((ISkipWordsData, Int, Int) -> Unit)?)
}
