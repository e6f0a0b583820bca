package com.jaltetro.business.wordslib.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvitia.bussiness.wordslib.databinding.ItemWordsSectionBinding

/**
 * The count index left of the word grid: one row per grid row.
 */
class WordsSectionAdapter : RecyclerView.Adapter<WordsSectionAdapter.SectionViewHolder>() {

    private val sections = arrayListOf<String>()

    fun putData(list: List<String>) {
        sections.clear()
        sections.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder =
        SectionViewHolder(ItemWordsSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.binding.tvSection.text = sections[position]
    }

    override fun getItemCount(): Int = sections.size

    class SectionViewHolder(val binding: ItemWordsSectionBinding) : RecyclerView.ViewHolder(binding.root)
}
