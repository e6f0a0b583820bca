/*
 * A tab bar of three image buttons in which exactly one button is selected and its position is
 * reported as a numeric phase of 0, 1 or 3. Clicks go through updateTabSelected, which sets the
 * selection flags, maps the button id to currentTag and notifies the listener. setTabSelected maps
 * a phase back to a button id and uses the same path but does not notify the listener.
 * getCurrentTagStr turns the stored tag into a display label.
 */
package com.jaltetro.business.wordslib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.WidgetWordsTabViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WordsTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayoutCompat(context, attrs), View.OnClickListener {
    /**
     * Inflating with this view as the parent attaches the layout's children directly to this view.
     */
    private val binding: WidgetWordsTabViewBinding = WidgetWordsTabViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This phase is assigned only from button ids, so it holds 0, 1 or 3.
     */
    private var currentTag = 0
    private var tabChangeListener: OnTabChangeListener? = null

    init {
        // Tab 1 starts selected to match the initial currentTag of 0.
        binding.ibtTab1.isSelected = true
        binding.ibtTab1.setOnClickListener(this)
        binding.ibtTab2.setOnClickListener(this)
        binding.ibtTab4.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        updateTabSelected(v.id, true)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun updateCurrentTagById(id: Int) {
        // For example, ibt_tab_4 gives 3; an id that matches no tab falls back to 0.
        currentTag = when (id) {
            R.id.ibt_tab_2 -> {
                1
            }
            R.id.ibt_tab_4 -> {
                3
            }
            else -> {
                0
            }
        }
    }

    private fun updateTabSelected(id: Int, invokeListener: Boolean) {
        // An id that matches no button clears all three flags, while currentTag still becomes 0.
        binding.ibtTab1.isSelected = R.id.ibt_tab_1 == id
        binding.ibtTab2.isSelected = R.id.ibt_tab_2 == id
        binding.ibtTab4.isSelected = R.id.ibt_tab_4 == id
        updateCurrentTagById(id)
        // Selection set through code passes false, so setting a tab from outside does not call the
        // listener back.
        if (invokeListener) {
            tabChangeListener?.tabChange(currentTag)
        }
    }

    /**
     * phase [0,1,3]
     */
    fun setTabSelected(phase: Int) {
        // Any phase other than 0, 1 or 3, such as 2, selects tab 1.
        updateTabSelected(when(phase) {
            0 -> R.id.ibt_tab_1
            1 -> R.id.ibt_tab_2
            3 -> R.id.ibt_tab_4
            else -> R.id.ibt_tab_1
        }, false)
    }

    fun setTabChangeListener(listener: OnTabChangeListener) {
        tabChangeListener = listener
    }

    interface OnTabChangeListener {
        fun tabChange(phase: Int)
    }

    fun getCurrentTagStr(): String = when (currentTag) {
        3 -> "词卡"
        2 -> "汉字应用"
        1 -> "汉字进阶"
        else -> "汉字启蒙"
    }

}
