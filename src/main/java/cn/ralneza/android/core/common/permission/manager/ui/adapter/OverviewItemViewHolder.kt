/*
 * Binds one overview row to a permission: name, description and icon come from
 * PermissionDisplayParser, and tapping the whole row passes that permission to the adapter's
 * listener.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.ui.constant.PermissionDisplayParser

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class OverviewItemViewHolder(view: View) : OverviewBaseViewHolder(view) {
    fun bind(
        permission: Permission,
        listener: OverviewListAdapter.OnItemClickListener,
    ) = itemView.run {
        // The handler captures this bind's permission and replaces any handler from an earlier
        // bind, so a recycled row reports its current permission; analytics tracking runs after
        // the listener.
        setOnClickListener {
            listener.onItemClick(permission)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.overview_item_name).text = PermissionDisplayParser.getDisplayName(permission, context)
        findViewById<TextView>(R.id.overview_item_desc).text = PermissionDisplayParser.getDisplayDesc(permission, context)
        findViewById<ImageView>(R.id.overview_item_icon).setImageResource(PermissionDisplayParser.getDisplayIcon(permission))
    }
}
