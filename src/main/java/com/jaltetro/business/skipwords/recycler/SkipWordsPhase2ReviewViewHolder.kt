/*
 * Binds a phase item in review form into a single word group, using only the first entry of
 * skipWords. The group's checked state, words text and background follow isWordsSkip. A debounced
 * listener plays a click sound and passes the phase item, its adapter position and slot index 0 to
 * itemClickListener.
 */
package com.jaltetro.business.skipwords.recycler

import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.ItemSkipWordsPhase2ReviewBinding
import com.jaltetro.base.component.R as ComponentR
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.skipwords.vo.ISkipWordsData
import com.jaltetro.business.skipwords.vo.SkipWordsPhaseVo

class SkipWordsPhase2ReviewViewHolder(
    val binding: ItemSkipWordsPhase2ReviewBinding
) : ASkipWordsViewHolder(binding) {

    override fun onBindData(
        item: ISkipWordsData,
        itemClickListener: ((ISkipWordsData, Int, Int) -> Unit)?
    ) {
        // The cast throws ClassCastException for any ISkipWordsData that is not a
        // SkipWordsPhaseVo.
        val skipWordsPhase1 = item as SkipWordsPhaseVo

        // With an empty list, the group's text, state, background and listener stay as they were.
        if (skipWordsPhase1.skipWords.isNotEmpty()) {
            val item1 = skipWordsPhase1.skipWords[0]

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
                // Lives in the listener, so each bind starts a new debounce window at 0.
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val debounceTime = 500L
                    // Taps less than 500 ms after the last accepted one return early, with no
                    // sound and no callback.
                    if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                        return
                    }
                    AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                    itemClickListener?.invoke(item, layoutPosition, 0)
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }
    }
}
