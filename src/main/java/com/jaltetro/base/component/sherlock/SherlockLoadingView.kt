/*
 * Full-screen view that inflates a layout holding a looping PAG animation and shows or hides
 * itself by toggling its own visibility.
 */
package com.jaltetro.base.component.sherlock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jaltetro.base.component.databinding.WidgetsSherlockLoadingViewBinding
import org.libpag.PAGFile

class SherlockLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mBinding =
        WidgetsSherlockLoadingViewBinding.inflate(LayoutInflater.from(context), this)
    private var isLoading = false

    init {
        mBinding.vPartLoading.apply {
            composition =
                PAGFile.Load(context.assets, "pag/part_loading.pag")
            repeatCount = 0
            play()
        }
    }

    /**
     * State is read from visibility, not isLoading, so a direct visibility change, such as the tap
     * dismissal in SherlockDelegate, counts as hidden.
     */
    fun isShowing() = visibility == View.VISIBLE

    fun show() {
        isLoading = true
        visibility = View.VISIBLE
    }

    fun hide() {
        isLoading = false
        visibility = View.GONE
    }
}
