/*
 * Inflates its view binding directly into this ConstraintLayout and exposes the binding and its QR
 * code image view, so callers can fill in the contact content.
 */
package com.jaltetro.business.parentcenter.helpcenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.business.parentcenter.databinding.WidgetsHelpCenterContactLayoutBinding

class HelpCenterContactLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs) {
    /**
     * The two-argument inflate attaches the inflated views to this layout, so every view in the
     * binding exists once construction finishes.
     */
    private val mBinding = WidgetsHelpCenterContactLayoutBinding.inflate(LayoutInflater.from(context), this)

    val binding: WidgetsHelpCenterContactLayoutBinding
        get() = mBinding

    val qrCodeImageView: ImageView
        get() = mBinding.ivWechatQrCode
}
