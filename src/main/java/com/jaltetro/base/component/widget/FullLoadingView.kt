/*
 * Shows a looping PAG animation as a full-screen overlay. showFullLoading creates the view and
 * adds it on top of the activity's content frame. Constructing the view inflates its layout, loads
 * the composition from assets and starts playback right away, so the overlay is already animating
 * when it is attached.
 */
package com.jaltetro.base.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.base.component.databinding.WidgetsFullLoadingViewBinding
import org.libpag.PAGFile

/**
 * 加载动画
 */
class FullLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    companion object {
        fun showFullLoading(activity: AppCompatActivity) {
            (activity.findViewById<FrameLayout>(android.R.id.content))?.let { content ->
                val fullLoadingView = FullLoadingView(activity)
                // Match-parent params make the overlay cover the whole content frame.
                content.addView(
                    fullLoadingView,
                    FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
            }
        }
    }

    /**
     * Passing this as the parent attaches the inflated layout to this view.
     */
    private val mBinding = WidgetsFullLoadingViewBinding.inflate(LayoutInflater.from(context), this)

    private val mPageFile: PAGFile by lazy {
        PAGFile.Load(context.assets, "pag/full_loading.pag")
    }

    init {
        mBinding.vLoadingPage.setComposition(mPageFile)
        // A repeat count of 0 makes PAG loop the animation without end.
        mBinding.vLoadingPage.setRepeatCount(0)
        mBinding.vLoadingPage.setScaleMode(3)
        mBinding.vLoadingPage.play()
    }

}
