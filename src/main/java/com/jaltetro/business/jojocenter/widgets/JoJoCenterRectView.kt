/*
 * Card-style container bound to its own layout. Construction adds the inflated views as children
 * of this layout and sets its padding and background drawable. setCardData then fills the cover,
 * title and subtitle from a JoJoCenterCard.
 */
package com.jaltetro.business.jojocenter.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.business.jojocenter.databinding.WidgetJojoCenterRectBinding
import com.jaltetro.business.jojocenter.vo.JoJoCenterCard
import com.jaltetro.resources.R

class JoJoCenterRectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding: WidgetJojoCenterRectBinding

    init {
        // Passing this as the parent makes the inflated views children of this layout.
        binding = WidgetJojoCenterRectBinding.inflate(LayoutInflater.from(context), this)
        // The padding comes from a dimension resource as whole pixels and is applied equally to
        // every side.
        val paddingSize = resources.getDimensionPixelSize(R.dimen.auto_dp_12)
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        setBackgroundResource(R.drawable.shape_rect_white_radius_12)
    }

    fun setCardData(card: JoJoCenterCard) {
        ImageLoader.loadRoundImage(context, binding.ivCardCover, card.cover, radius = context.resources.getDimension(R.dimen.auto_dp_5))
        binding.tvCardTitle.text = card.title
        binding.tvCardSubTitle.text = card.subTitle
    }
}
