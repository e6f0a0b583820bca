package com.jaltetro.business.skipwords.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.WidgetSkipWordsTabViewBinding

/**
 * Tab 1 is phase 0 (previous course), tab 2 phase 1 (current course).
 */
class SkipWordsTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayoutCompat(context, attrs), View.OnClickListener {

    private val binding = WidgetSkipWordsTabViewBinding.inflate(LayoutInflater.from(context), this)
    private var tabChangeListener: OnTabChangeListener? = null

    init {
        binding.ibtTab1.isSelected = true
        binding.ibtTab1.setOnClickListener(this)
        binding.ibtTab2.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val phase = if (v.id == R.id.ibt_tab_2) 1 else 0
        scrollSkipTag(phase)
        tabChangeListener?.tabChange(phase)
    }

    // selects the tab of the phase without calling the listener
    fun scrollSkipTag(phase: Int) {
        binding.ibtTab1.isSelected = phase == 0
        binding.ibtTab2.isSelected = phase == 1
    }

    fun setTabChangeListener(listener: OnTabChangeListener) {
        tabChangeListener = listener
    }

    interface OnTabChangeListener {
        fun tabChange(phase: Int)
    }
}
