/*
 * Builds a collapsible title-and-content row: the title and content texts are read from XML
 * attributes when the view is created. Tapping the container plays a click sound, shows or hides
 * the content and swaps the arrow icon. Taps that arrive less than 600 ms after the last handled
 * tap are dropped.
 */
package com.jaltetro.business.parentcenter.helpcenter.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jaltetro.business.parentcenter.R
import com.jaltetro.business.parentcenter.databinding.WidgetsHelpCenterExpandViewBinding
import com.jaltetro.base.component.audio.AudioHelper

class HelpCenterExpandView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {
    private val mBinding = WidgetsHelpCenterExpandViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts false, so the first handled tap always takes the show branch, making the content
     * visible and pointing the arrow up, whatever the layout's initial state.
     */
    private var mExpand = false

    init {
        // The TypedArray is recycled in finally, so it is returned even if setting a text throws.
        context.obtainStyledAttributes(attrs, R.styleable.HelpCenterExpandView).apply {
            try {
                // A missing attribute gives an empty string rather than null, so the TextViews
                // never receive null.
                val title = getString(R.styleable.HelpCenterExpandView_expandTitleText) ?: ""
                val content = getString(R.styleable.HelpCenterExpandView_expandContentText) ?: ""
                mBinding.vExpandTitle.text = title
                mBinding.vExpandContent.text = content
            } finally {
                recycle()
            }
        }

        mBinding.llExpandContainer.setOnClickListener(object : View.OnClickListener {
            // The listener keeps its own timestamp, starting at 0, so the first tap passes unless
            // the device booted less than 600 ms earlier.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore clicks within 600 ms of the last handled one
                if (SystemClock.elapsedRealtime() - lastClickTime < 600L) {
                    return
                }
                AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                if (mExpand) {
                    mBinding.vExpandContent.visibility = View.GONE
                    mBinding.ivArrow.setImageResource(com.jaltetro.resources.R.drawable.ic_arrow_down)
                } else {
                    mBinding.vExpandContent.visibility = View.VISIBLE
                    mBinding.ivArrow.setImageResource(com.jaltetro.resources.R.drawable.ic_arrow_up)
                }
                // The flag flips only after the views are updated, so the branch above always acts
                // on the old state.
                mExpand = !mExpand
                // The timestamp is set only for handled taps, so dropped taps don't extend the
                // window. Example: taps at 1000, 1300 and 1700 ms run, are dropped (300 < 600) and
                // run (700 since 1000).
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }


}
