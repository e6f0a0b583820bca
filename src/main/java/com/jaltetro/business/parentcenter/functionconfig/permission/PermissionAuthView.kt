/*
 * Compound settings row that shows a permission's icon, title and description, plus a status label
 * that reads either opened or go-to-setting. The constructor inflates the binding into this
 * ConstraintLayout, then reads the pc_permission_* XML attributes to fill the views and set the
 * first status. Callers update the label later through setPermissionStatus and reach the label
 * view through statusView. The status colors are resolved once, at construction.
 */
package com.jaltetro.business.parentcenter.functionconfig.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.jaltetro.business.parentcenter.databinding.WidgetsPermissionAuthViewBinding
import com.jaltetro.resources.R

class PermissionAuthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private val mBinding: WidgetsPermissionAuthViewBinding =
        WidgetsPermissionAuthViewBinding.inflate(LayoutInflater.from(context), this)
    private val statusOpenedColor = ContextCompat.getColor(context, R.color.theme_blue)
    private val statusSettingColor = ContextCompat.getColor(context, R.color.color_content_88a7ad)

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            com.jaltetro.business.parentcenter.R.styleable.PermissionAuthView
        )
        try {
            // A missing icon attribute gives 0, which leaves the layout's default image in place.
            val iconId =
                array.getResourceId(com.jaltetro.business.parentcenter.R.styleable.PermissionAuthView_pc_permission_icon, 0)
            // A missing title or description becomes an empty string rather than null.
            val title = array.getString(com.jaltetro.business.parentcenter.R.styleable.PermissionAuthView_pc_permission_title) ?: ""
            val desc = array.getString(com.jaltetro.business.parentcenter.R.styleable.PermissionAuthView_pc_permission_desc) ?: ""
            // The status defaults to 0, the not-yet-opened state.
            val status = array.getInt(com.jaltetro.business.parentcenter.R.styleable.PermissionAuthView_pc_permission_status, 0)
            if (iconId != 0) mBinding.ivPermissionIcon.setImageResource(iconId)
            mBinding.tvPermissionTitle.text = title
            mBinding.tvPermissionDesc.text = desc
            setPermissionStatus(status)
        } finally {
            // recycle runs in finally, so the TypedArray is released even if a view update throws.
            array.recycle()
        }
    }

    /**
     * Only 0 shows the gray arrow and the setting prompt; any other value, such as 1 or -1, shows
     * the blue opened state.
     */
    fun setPermissionStatus(status: Int) {
        if (status == 0) {
            mBinding.ivPermissionNext.setImageResource(com.jaltetro.resources.R.drawable.svg_next_gray)
            mBinding.tvPermissionSatus.text =
                context.getString(com.jaltetro.business.parentcenter.R.string.pc_permission_auth_setting)
            mBinding.tvPermissionSatus.setTextColor(statusSettingColor)
        } else {
            mBinding.ivPermissionNext.setImageResource(com.jaltetro.resources.R.drawable.svg_next_blue)
            mBinding.tvPermissionSatus.text =
                context.getString(com.jaltetro.business.parentcenter.R.string.pc_permission_auth_open_already)
            mBinding.tvPermissionSatus.setTextColor(statusOpenedColor)
        }
    }

    /**
     * Returns the status label view itself, not its text.
     */
    val statusView: View
        get() = mBinding.tvPermissionSatus
}
