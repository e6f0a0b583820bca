/*
 * Binds one phase item holding a list of skip-word entries into up to two word groups of a row.
 * The first two entries of skipWords fill vWordsGroup1 and vWordsGroup2. Each group takes its
 * checked state, its words text and a selected or unselected background from isWordsSkip. Taps go
 * through a per-group debounced listener that plays a click sound and passes the whole phase item,
 * the adapter position and slot index 0 or 1 to itemClickListener.
 */
package com.jaltetro.business.skipwords.recycler

import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.ItemSkipWordsPhase1Binding
import com.jaltetro.base.component.R as ComponentR
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.skipwords.vo.ISkipWordsData
import com.jaltetro.business.skipwords.vo.SkipWordsPhaseVo

class SkipWordsPhase1ViewHolder(
    val binding: ItemSkipWordsPhase1Binding
) : ASkipWordsViewHolder(binding) {

    override fun onBindData(
        item: ISkipWordsData,
        itemClickListener: ((ISkipWordsData, Int, Int) -> Unit)?
    ) {
        // The cast throws ClassCastException if any other ISkipWordsData type reaches this holder.
        val skipWordsPhase1 = item as SkipWordsPhaseVo

        if (skipWordsPhase1.skipWords.isNotEmpty()) {
            val item1 = skipWordsPhase1.skipWords[0]
            binding.vWordsGroup1.visibility = View.VISIBLE
            binding.vWordsGroup1.setChecked(item1.isWordsSkip)
            binding.vWordsGroup1.setText(item1.wordsList)
            if (item1.isWordsSkip) {
                binding.vWordsGroup1.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.shape_rect_skip_words_selected
                )
            } else {
                binding.vWordsGroup1.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.shape_rect_skip_words_un_select
                )
            }

            // Debounced click (500 ms) with click sound
            binding.vWordsGroup1.setOnClickListener(object : View.OnClickListener {
                // Held by this listener object, so each bind installs a fresh listener whose
                // debounce window starts again from 0.
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val debounceTime = 500L
                    // A tap within 500 ms of the last accepted one is dropped; e.g. accepted at
                    // 10000 ms, a tap at 10300 ms is ignored and one at 10500 ms goes through.
                    if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                        return
                    }
                    AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                    // Passes the phase item rather than item1, so the receiver tells entries apart
                    // by the third argument.
                    itemClickListener?.invoke(item, layoutPosition, 0)
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }


        // With only one entry, the second group is hidden instead of keeping a recycled row's
        // content.
        if (skipWordsPhase1.skipWords.size > 1) {
            val item2 = skipWordsPhase1.skipWords[1]
            binding.vWordsGroup2.visibility = View.VISIBLE
            binding.vWordsGroup2.setChecked(item2.isWordsSkip)
            binding.vWordsGroup2.setText(item2.wordsList)
            if (item2.isWordsSkip) {
                binding.vWordsGroup2.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.shape_rect_skip_words_selected
                )
            } else {
                binding.vWordsGroup2.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.shape_rect_skip_words_un_select
                )
            }

            // Debounced click (500 ms) with click sound
            binding.vWordsGroup2.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val debounceTime = 500L
                    if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                        return
                    }
                    AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                    // Slot index 1 marks the second entry.
                    itemClickListener?.invoke(item, layoutPosition, 1)
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        } else {
            binding.vWordsGroup2.visibility = View.GONE
        }
    }
}
