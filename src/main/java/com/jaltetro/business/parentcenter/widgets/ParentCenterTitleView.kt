/*
 * A title bar for parent-center screens that shows a title and back icon taken from XML attributes
 * and handles the back button. A tap is debounced and plays a click sound, then asks the optional
 * listener whether to go on. The hosting Activity is finished only when no listener is set or it
 * returns true.
 */
package com.jaltetro.business.parentcenter.widgets

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.R
import com.jaltetro.business.parentcenter.databinding.WidgetsParentCenterTitleViewBinding

class ParentCenterTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Passing this view as parent puts the inflated title layout inside this FrameLayout.
     */
    private val mBinding = WidgetsParentCenterTitleViewBinding.inflate(LayoutInflater.from(context), this)
    private var mTitleEventListener: OnTitleEventListener? = null
    fun setTitleEventListener(listener: OnTitleEventListener) {
        this.mTitleEventListener = listener
    }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ParentCenterTitleView)
        try {
            val titleText = attributes.getString(R.styleable.ParentCenterTitleView_sherlockTitleText) ?: ""
            // Without these attributes the title is empty and the back button shows the shared
            // blue back drawable.
            val titleIcon = attributes.getResourceId(R.styleable.ParentCenterTitleView_sherlockTitleIcon, com.jaltetro.resources.R.drawable.ic_back_blue)
            mBinding.tvTitle.setText(titleText)
            mBinding.ivbBack.setImageResource(titleIcon)
        } finally {
            attributes.recycle()
        }
        mBinding.ivbBack.setOnClickListener(object : View.OnClickListener {
            // Each listener instance keeps its own time, and it starts at 0, so the first tap is
            // never dropped.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 500ms 内的重复点击忽略
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                // 监听返回 false 时不关闭页面
                if (mTitleEventListener != null) {
                    if (!mTitleEventListener!!.onBackClickListener()) {
                        // A vetoed back press still starts the 500 ms window, so rapid taps don't
                        // reach the listener again right away.
                        lastClickTime = SystemClock.elapsedRealtime()
                        return
                    }
                }
                // Only a context that is itself an Activity gets finished; any other context just
                // plays the sound.
                if (context is Activity) {
                    context.finish()
                }
                // Example: a tap handled at 10000 ms drops a tap at 10300 (300 < 500) and accepts
                // one at 10600.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * 标题事件
     */
    interface OnTitleEventListener {
        /**
         * 返回按钮点击事件
         */
        fun onBackClickListener(): Boolean
    }
}
