/*
 * View that plays a looping PAG animation loaded from assets as soon as it is built, and shows or
 * hides by switching between VISIBLE and GONE.
 */
package com.jaltetro.base.component.sherlock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jaltetro.base.component.databinding.WidgetsSherlockPointViewBinding
import org.libpag.PAGFile

class SherlockPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mBinding =
        WidgetsSherlockPointViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        mBinding.vPartPoint.apply {
            composition =
                PAGFile.Load(context.assets, "pag/pag_finger_click.pag")
            // repeatCount 0 loops the animation without end, and play starts it even while the
            // view is hidden.
            repeatCount = 0
            play()
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

}
