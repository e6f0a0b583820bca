package com.jaltetro.business.skipwords.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvitia.bussiness.wordslib.databinding.ItemSkipWordsPhase1Binding
import com.telvitia.bussiness.wordslib.databinding.ItemSkipWordsPhase2Binding
import com.telvitia.bussiness.wordslib.databinding.ItemSkipWordsPhase2ReviewBinding
import com.telvitia.bussiness.wordslib.databinding.ItemSkipWordsUnitBinding
import com.jaltetro.business.skipwords.vo.ISkipWordsData
import com.jaltetro.business.skipwords.vo.SkipWordsPhaseVo

class SkipWordsAdapter(private val inflater: LayoutInflater) : RecyclerView.Adapter<ASkipWordsViewHolder>() {

    private val dataList = arrayListOf<ISkipWordsData>()

    // item, adapter position, index of the tapped group in the row
    var itemClickListener: ((ISkipWordsData, Int, Int) -> Unit)? = null

    fun putData(list: List<ISkipWordsData>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ISkipWordsData = dataList[position]

    fun resetWordsStatus() {
        dataList.forEach { data ->
            if (data is SkipWordsPhaseVo) {
                data.skipWords.forEach { it.skipWord = 0 }
            }
        }
        notifyDataSetChanged()
    }

    fun findPositionByPhase(phase: Int): Int = dataList.indexOfFirst { it.phaseValue == phase }.coerceAtLeast(0)

    override fun getItemViewType(position: Int): Int = dataList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ASkipWordsViewHolder = when (viewType) {
        ISkipWordsData.SW_PHASE_1 -> SkipWordsPhase1ViewHolder(ItemSkipWordsPhase1Binding.inflate(inflater, parent, false))
        ISkipWordsData.SW_PHASE_2 -> SkipWordsPhase2ViewHolder(ItemSkipWordsPhase2Binding.inflate(inflater, parent, false))
        ISkipWordsData.SW_PHASE_2_REVIEW -> SkipWordsPhase2ReviewViewHolder(ItemSkipWordsPhase2ReviewBinding.inflate(inflater, parent, false))
        else -> SkipWordsUnitViewHolder(ItemSkipWordsUnitBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ASkipWordsViewHolder, position: Int) {
        holder.onBindData(dataList[position], itemClickListener)
    }

    override fun getItemCount(): Int = dataList.size
}
