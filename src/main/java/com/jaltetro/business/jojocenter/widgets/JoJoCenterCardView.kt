/*
 * Card-style container that adds its inflated layout as its own children and sets its padding and
 * background on construction. After that, each call to setCardData shows a JoJoCenterCard's cover,
 * title and subtitle, overwriting whatever the previous call set.
 */
package com.jaltetro.business.jojocenter.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.business.jojocenter.databinding.WidgetJojoCenterCardBinding
import com.jaltetro.business.jojocenter.vo.JoJoCenterCard
import com.jaltetro.resources.R
import me.jessyan.autosize.utils.AutoSizeUtils

class JoJoCenterCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding: WidgetJojoCenterCardBinding

    init {
        binding = WidgetJojoCenterCardBinding.inflate(LayoutInflater.from(context), this)
        // Converts 12 dp to pixels at runtime, and the same value is used on all four sides.
        val paddingSize = AutoSizeUtils.dp2px(context, 12f)
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        setBackgroundResource(R.drawable.shape_rect_white_radius_12)
    }

    fun setCardData(card: JoJoCenterCard) {
        // The corner radius is read from a dimension resource, already in pixels, and used to
        // round the cover while it loads.
        ImageLoader.loadRoundImage(context, binding.ivCardCover, card.cover, radius = context.resources.getDimension(R.dimen.auto_dp_5))
        binding.tvCardTitle.text = card.title
        binding.tvCardSubTitle.text = card.subTitle
    }
}
