/*
 * Shows a title and a content text in a compound view, filled from XML attributes at inflation and
 * replaceable later from code.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.jaltetro.business.parentcenter.R
import com.jaltetro.business.parentcenter.databinding.WidgetsFunctionConfigLabelViewBinding

class FunctionConfigLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated layout under this FrameLayout.
     */
    private val mBinding : WidgetsFunctionConfigLabelViewBinding = WidgetsFunctionConfigLabelViewBinding
        .inflate(LayoutInflater.from(context), this)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FunctionConfigLabelView)
        try {
            // A missing attribute becomes an empty string, so the view shows blank text.
            val title : String = ta.getString(R.styleable.FunctionConfigLabelView_fc_label_title) ?: ""
            val content : String = ta.getString(R.styleable.FunctionConfigLabelView_fc_label_content) ?: ""
            mBinding.tvLabelTitle.text = title
            mBinding.tvLabelContent.text = content
        } finally {
            // Recycling in finally returns the TypedArray even if reading fails.
            ta.recycle()
        }
    }

    /**
     * Overwrites both texts that came from XML.
     */
    fun setFunctionConfig(title: String, content: String) {
        mBinding.tvLabelTitle.text = title
        mBinding.tvLabelContent.text = content
    }

}
