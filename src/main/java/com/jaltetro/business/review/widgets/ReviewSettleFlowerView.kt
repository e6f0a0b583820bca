/*
 * Compound layout that inflates five flower images and marks some of them as selected according to
 * a score.
 */
package com.jaltetro.business.review.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.telvitia.bussiness.wordslib.databinding.WidgetReviewSettleFlowerViewBinding

class ReviewSettleFlowerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: WidgetReviewSettleFlowerViewBinding

    init {
        // The two-argument inflate attaches the layout's views directly as children of this
        // ConstraintLayout.
        binding = WidgetReviewSettleFlowerViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The thresholds step by 20. A score of 0 lights one flower, 45 lights three, 80 lights four
     * and 81 or more lights all five. Only negative scores leave every flower unselected.
     */
    fun setSettleScore(score: Int) {
        binding.ivFlower1.isSelected = score >= 0
        binding.ivFlower2.isSelected = score > 20
        binding.ivFlower3.isSelected = score > 40
        binding.ivFlower4.isSelected = score > 60
        binding.ivFlower5.isSelected = score > 80
    }

}
