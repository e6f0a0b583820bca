/*
 * Shows one reviewed word. Its name is drawn in a font loaded from the app's assets, and an icon
 * is chosen from its recognizeStatus.
 */
package com.jaltetro.business.review.settle.recycler

import android.graphics.Typeface

import androidx.recyclerview.widget.RecyclerView

import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.ItemReviewSettleWordBinding
import com.jaltetro.business.review.ReviewWordsVo

class ReviewSettleViewHolder(  val binding: ItemReviewSettleWordBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Loaded on the first bind and kept by this holder, so rebinding a recycled holder reuses it;
     * each newly created holder loads the asset again.
     */
    private val customFont: Typeface by lazy {
        Typeface.createFromAsset(itemView.context.assets, "fonts/FZKTJW.TTF")
    }

    fun onBindData(item: ReviewWordsVo){
        binding.tvReviewWords.typeface = customFont
        binding.tvReviewWords.text = item.wordsName
        binding.ivReviewStatus.setImageResource(getReviewStatus(item))
    }

    // Status 2 means the word was not recognized
    private fun getReviewStatus(reviewWords: ReviewWordsVo): Int {
        // Any value other than 2, such as 0 or 1, gets the recognized icon.
        return if (reviewWords.recognizeStatus == 2) R.drawable.ic_review_word_un_recognize else R.drawable.ic_review_word_recognize

    }
}
