/*
 * One selectable tile whose checked state is shown through three parts together: the title colour,
 * the background drawable and the visibility of a tag image. The tile does not store its own
 * state; DistCheckGroupView drives it.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.base.component.view.setVisible
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.DistinguishCheckViewBinding

class DistCheckView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    /**
     * The ARGB hex literals exceed Int.MAX_VALUE, so Kotlin types them as Long; toInt keeps the
     * same 32 bits, and 0xFFB7420A becomes a negative Int colour.
     */
    private val textColorChecked = 0xFFB7420A.toInt()
    private val textColorUnchecked = 0xFFB2824C.toInt()

    private val bgChecked = R.drawable.shape_distinguish_checked
    private val bgUnchecked = R.drawable.shape_distinguish_normal

    private val binding = DistinguishCheckViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Checked shows the tag image, while unchecked hides it through setVisible.
     */
    fun setChecked(checked: Boolean) {
        binding.tvTitle.setTextColor(if (checked) textColorChecked else textColorUnchecked)
        binding.ivBg.setBackgroundResource(if (checked) bgChecked else bgUnchecked)
        binding.ivTag.setVisible(checked)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * Returns an empty string when the TextView text is null.
     */
    fun getTitle() = binding.tvTitle.text?.toString() ?: ""
}
