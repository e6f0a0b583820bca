/*
 * Fills the feature list's header row with the icon and detail text that PermissionDisplayParser
 * gives for one permission.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.ui.constant.PermissionDisplayParser

internal class FeatureHeaderViewHolder(view: View) : BaseFeatureItemViewHolder(view) {
    fun bind(permission: Permission) =
        itemView.run {
            // Each view is looked up with a safe call, so a layout lacking the icon or description
            // view leaves that part unset instead of failing.
            findViewById<AppCompatImageView>(R.id.permission_icon)
                ?.setImageResource(PermissionDisplayParser.getDisplayDetailIcon(permission))
            findViewById<AppCompatTextView>(R.id.permission_desc)?.text =
                PermissionDisplayParser.getDetailDesc(permission, context)
        }
}
