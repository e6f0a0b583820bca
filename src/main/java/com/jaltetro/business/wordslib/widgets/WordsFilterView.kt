/*
 * Runs four filter buttons as a single-choice selector and turns the chosen button into an integer
 * status code. User taps go through onClick to updateSelected, which marks exactly one button
 * selected, stores the code in mCurrentStatus and notifies the listener. setCurrentFilter takes
 * the reverse path, from code to button, without notifying. getCurrentFilterStr converts the
 * stored code with WordsStatus's toStr.
 */
package com.jaltetro.business.wordslib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.WidgetWordsFilterViewBinding
import com.jaltetro.business.wordslib.vo.WordsStatus
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WordsFilterView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs), View.OnClickListener {
  private val binding = WidgetWordsFilterViewBinding.inflate(LayoutInflater.from(context), this)
  private var mFilterChangeListener: OnFilterChangeListener? = null

  interface OnFilterChangeListener {
    // 过滤条件改变监听器
    fun onFilterChange(status: Int)
  }

  init {
    // The all button starts selected, matching the default mCurrentStatus of 15.
    binding.ibtAll.isSelected = true
    binding.ibtAll.setOnClickListener(this)
    binding.ibtStudy.setOnClickListener(this)
    binding.ibtSkip.setOnClickListener(this)
    binding.ibtUnStudy.setOnClickListener(this)
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.ibt_study -> {
        updateSelected(R.id.ibt_study, invokeListener = true)
      }
      R.id.ibt_skip -> {
        updateSelected(R.id.ibt_skip, invokeListener = true)
      }
      R.id.ibt_un_study -> {
        updateSelected(R.id.ibt_un_study, invokeListener = true)
      }
      else -> {
        // Any other id, including ibt_all, selects the all filter.
        updateSelected(R.id.ibt_all, invokeListener = true)
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

  /**
   * Maps a button id to its status code: study gives 2, skip gives 4, un_study gives 1, and
   * anything else gives 15.
   */
  private fun getFilterType(viewId: Int) =
      when (viewId) {
        R.id.ibt_study -> {
          2
        }
        R.id.ibt_skip -> {
          4
        }
        R.id.ibt_un_study -> {
          1
        }
        else -> {
          15
        }
      }

  private fun updateSelected(viewId: Int, invokeListener: Boolean) {
    binding.ibtAll.isSelected = viewId == R.id.ibt_all
    binding.ibtStudy.isSelected = viewId == R.id.ibt_study
    binding.ibtSkip.isSelected = viewId == R.id.ibt_skip
    binding.ibtUnStudy.isSelected = viewId == R.id.ibt_un_study
    mCurrentStatus = getFilterType(viewId)
    // The listener fires even when the already selected button is tapped again.
    if (invokeListener) mFilterChangeListener?.onFilterChange(mCurrentStatus)
  }

  /** 设置状态过滤监听器 */
  fun setFilterChangeListener(listener: OnFilterChangeListener) {
    mFilterChangeListener = listener
  }

  /** 设置初始状态过滤 */
  fun setCurrentFilter(status: Int) {
    // Inverse of getFilterType; an unmatched code such as 0 or 15 falls back to the all button.
    val viewId =
        when (status) {
          2 -> R.id.ibt_study
          4 -> R.id.ibt_skip
          1 -> R.id.ibt_un_study
          else -> R.id.ibt_all
        }
    // Passes invokeListener false, so setting the initial filter does not call the listener.
    updateSelected(viewId, invokeListener = false)
  }

  /**
   * Starts at 15, the code for the all button that init selects.
   */
  private var mCurrentStatus = 15
  fun getCurrentFilterStr() = with(WordsStatus) { mCurrentStatus.toStr() }
}
