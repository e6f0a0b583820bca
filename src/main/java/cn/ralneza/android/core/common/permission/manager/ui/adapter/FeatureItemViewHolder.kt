/*
 * Binds one feature row: its name and description strings, a switch showing the grant state, and a
 * divider hidden under the final row. Toggling the switch reports the feature and its new state to
 * the given listener and records the click for analytics.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.View
import android.widget.Switch
import android.widget.TextView

import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class FeatureItemViewHolder(view: View) : BaseFeatureItemViewHolder(view) {
    private var listener: FeatureListAdapter.OnItemClickListener? = null

    fun bind(
        desc: PermissionDesc,
        status: Boolean,
        l: FeatureListAdapter.OnItemClickListener,
        isLastItem: Boolean,
    ) = itemView.run {
        listener = l
        findViewById<Switch>(R.id.feature_permission_switch).run {
            // The old listener is removed before isChecked is set, since setting it fires the
            // checked-change callback and would otherwise report a click for a recycled or rebound
            // row.
            setOnCheckedChangeListener(null)
            isChecked = status
            setOnCheckedChangeListener { button, z ->
                listener?.onItemClick(desc, z)
                SensorsDataAutoTrackHelper.trackViewOnClick(button)
            }
        }
        findViewById<TextView>(R.id.feature_name).text = context.getString(desc.name)
        findViewById<TextView>(R.id.feature_desc).text = context.getString(desc.description)
        findViewById<View>(R.id.split_line).visibility = if (isLastItem) View.GONE else View.VISIBLE
    }
}
