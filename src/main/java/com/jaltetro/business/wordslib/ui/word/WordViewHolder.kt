/*
 * Binds one WordsVo to an item view and handles taps on it. onBindData gives the word to vWords
 * and sets a fresh debounced click listener. It then applies download progress and selection
 * through refreshProgress and refreshSelected, which are public and so can also be called on their
 * own.
 */
package com.jaltetro.business.wordslib.ui.word

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.telvitia.bussiness.wordslib.databinding.ItemWordBinding
import com.jaltetro.business.wordslib.vo.WordsVo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WordViewHolder(private val binding: ItemWordBinding) : RecyclerView.ViewHolder(binding.root) {

    fun onBindData(item: WordsVo, itemClickListener: ((WordsVo, Int) -> Unit)?) {
        binding.vWords.run {
            setWordsVo(item)
            // Debounced click that plays the button sound
            setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                private var debounceTime = 500L
                private var isSound = true
                override fun onClick(v: View) {
                    if (debounceTime == 0L) {
                        if (isSound) {
                            AudioHelper.playOnce(R.raw.sherlock_button_click)
                        }
                        itemClickListener?.invoke(item, layoutPosition)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    val currentClickTime = SystemClock.elapsedRealtime()
                    // With debounceTime 500, taps at 10000, 10300 and 10600 ms run, drop (300 <
                    // 500, still tracked) and run.
                    if ((currentClickTime - lastClickTime) < debounceTime) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    if (isSound) {
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                    }
                    // layoutPosition is read at tap time, giving the row's current position.
                    itemClickListener?.invoke(item, layoutPosition)
                    // Taken after the callback returns, so a slow callback delays the window.
                    lastClickTime = SystemClock.elapsedRealtime()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
        refreshProgress(item.downloadProgress)
        refreshSelected(item.selected)
    }

    fun refreshSelected(selected: Boolean) {
        // Both branches set the scale, so a recycled holder never keeps the 1.1 enlargement.
        if (selected) {
            binding.vWords.scaleX = 1.1f
            binding.vWords.scaleY = 1.1f
        } else {
            binding.vWords.scaleX = 1.0f
            binding.vWords.scaleY = 1.0f
        }
    }

    fun refreshProgress(progress: Int?) {
        // null shows ivWordsUnDownload, 100 hides both views, and any other value, negative or
        // over 100 included, shows vWordsProgress with that value.
        if (progress == null) {
            binding.ivWordsUnDownload.visibility = View.VISIBLE
            binding.vWordsProgress.visibility = View.GONE
        } else if (progress == 100) {
            binding.ivWordsUnDownload.visibility = View.GONE
            binding.vWordsProgress.visibility = View.GONE
        } else {
            if (binding.ivWordsUnDownload.visibility != View.GONE) {
                binding.ivWordsUnDownload.visibility = View.GONE
            }
            if (binding.vWordsProgress.visibility != View.VISIBLE) {
                binding.vWordsProgress.visibility = View.VISIBLE
            }
            binding.vWordsProgress.setProgress(progress)
        }
    }

}
