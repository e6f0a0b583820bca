/*
 * Binds one phase row that holds up to three skip-word groups, filling one group view per entry in
 * the phase's word list. Each shown group gets its checked state, its text, a selected or
 * unselected background chosen by the word's skip flag, and a click handler. The handler passes
 * the row's item, its current adapter position and the group's index (0, 1 or 2) to the caller's
 * listener. Clicks go through a per-view debounce that can also play a button sound before the
 * action runs.
 */
package com.jaltetro.business.skipwords.recycler

import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.ItemSkipWordsPhase2Binding
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.skipwords.vo.ISkipWordsData
import com.jaltetro.business.skipwords.vo.SkipWordsPhaseVo
import com.jaltetro.base.component.R as ComponentR

class SkipWordsPhase2ViewHolder(val binding: ItemSkipWordsPhase2Binding) :
    ASkipWordsViewHolder(
        binding
    ) {
    override fun onBindData(
        item: ISkipWordsData,
        itemClickListener: ((v: ISkipWordsData, position: Int, index: Int) -> Unit)?
    ) {
        // The holder only works with phase items: any other ISkipWordsData type makes this cast
        // throw ClassCastException.
        val phase = item as SkipWordsPhaseVo

        // The first group is filled only when the list has at least one word, and unlike the other
        // two it has no branch that hides it.
        if (phase.skipWords.isNotEmpty()) {
            val word1 = phase.skipWords[0]
            binding.vWordsGroup1.visibility = View.VISIBLE
            binding.vWordsGroup1.setChecked(word1.isWordsSkip)
            binding.vWordsGroup1.setText(word1.wordsList)
            // The background follows the same skip flag as the checked state, so both visuals stay
            // in step on every rebind.
            if (word1.isWordsSkip) {
                binding.vWordsGroup1.background = ContextCompat.getDrawable(
                    itemView.context, R.drawable.shape_rect_skip_words_selected
                )
            } else {
                binding.vWordsGroup1.background = ContextCompat.getDrawable(
                    itemView.context, R.drawable.shape_rect_skip_words_un_select
                )
            }
            binding.vWordsGroup1.click {
                // layoutPosition is read when the click happens, not when the row is bound, so the
                // listener gets the row's current position.
                itemClickListener?.invoke(item, layoutPosition, 0)
            }
        }
        // With fewer than two words the second group is hidden, so a recycled view never shows a
        // word from an earlier item.
        if (phase.skipWords.size > 1) {
            val word2 = phase.skipWords[1]
            binding.vWordsGroup2.visibility = View.VISIBLE
            binding.vWordsGroup2.setChecked(word2.isWordsSkip)
            binding.vWordsGroup2.setText(word2.wordsList)
            if (word2.isWordsSkip) {
                binding.vWordsGroup2.background = ContextCompat.getDrawable(
                    itemView.context, R.drawable.shape_rect_skip_words_selected
                )
            } else {
                binding.vWordsGroup2.background = ContextCompat.getDrawable(
                    itemView.context, R.drawable.shape_rect_skip_words_un_select
                )
            }
            binding.vWordsGroup2.click {
                itemClickListener?.invoke(item, layoutPosition, 1)
            }
        } else {
            binding.vWordsGroup2.visibility = View.GONE
        }
        // The third group follows the same rule: with two words or fewer it is set to GONE.
        if (phase.skipWords.size > 2) {
            val word3 = phase.skipWords[2]
            binding.vWordsGroup3.visibility = View.VISIBLE
            binding.vWordsGroup3.setChecked(word3.isWordsSkip)
            binding.vWordsGroup3.setText((phase.skipWords[2]).wordsList)
            if (word3.isWordsSkip) {
                binding.vWordsGroup3.background = ContextCompat.getDrawable(
                    itemView.context, R.drawable.shape_rect_skip_words_selected
                )
            } else {
                binding.vWordsGroup3.background = ContextCompat.getDrawable(
                    itemView.context, R.drawable.shape_rect_skip_words_un_select
                )
            }
            binding.vWordsGroup3.click {
                itemClickListener?.invoke(item, layoutPosition, 2)
            }
        } else {
            binding.vWordsGroup3.visibility = View.GONE
        }
    }

    // Debounced click listener that optionally plays the button sound before running the action.
    private fun View.click(
        debounceTime: Long = 500L,
        isSound: Boolean = true,
        action: () -> Unit
    ) {
        // Each bind installs a fresh listener object, so its lastClickTime starts again at 0 and
        // earlier clicks do not count against the new binding.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // A debounce time of 0 turns the filter off, and every click runs the sound and
                // the action.
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                    }
                    action()
                    return
                }
                // Example with the default 500 ms: an accepted click at 1000 ms means a click at
                // 1300 ms is dropped (300 < 500) and one at 1600 ms is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                }
                action()
                // The timestamp is taken after the action returns, so the window is measured from
                // when the action finished.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }
}
