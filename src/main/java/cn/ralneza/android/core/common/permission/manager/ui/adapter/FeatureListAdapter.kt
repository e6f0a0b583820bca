/*
 * Adapter for one permission's feature screen: position 0 is a header bound to the permission, and
 * each later position shows one PermissionDesc from features, shifted by one. Callers load rows
 * with setFeatures and their grant states with setFeaturesPermissionStatus, keyed by
 * PermissionDesc.key. When a row's switch changes, the adapter forwards the event to its own
 * listener and then writes Granted or Limited into featureStatusMap, so a row bound again after
 * scrolling shows the toggled state rather than the loaded one.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.define.Status
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc

import java.util.ArrayList
import java.util.HashMap

internal class FeatureListAdapter(
    private var permission: Permission,
    private val listener: OnItemClickListener,
) : RecyclerView.Adapter<BaseFeatureItemViewHolder>() {
    private var features = ArrayList<PermissionDesc>()
    private var featureStatusMap = HashMap<String, Status>()

    /**
     * Replaces the contents in place; nothing here notifies the RecyclerView, so rows change only
     * when the adapter is next told to refresh.
     */
    fun setFeatures(list: List<PermissionDesc>) {
        features.clear()
        features.addAll(list)
    }

    fun setFeaturesPermissionStatus(statusMap: Map<String, Status>) {
        featureStatusMap.clear()
        featureStatusMap.putAll(statusMap)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseFeatureItemViewHolder =
        if (0 == viewType) {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_feature_permission_header,
                    parent,
                    false,
                )
            FeatureHeaderViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(
                    parent.context,
                ).inflate(R.layout.list_item_feature_permission, parent, false)
            FeatureItemViewHolder(view)
        }

    override fun onBindViewHolder(
        holder: BaseFeatureItemViewHolder,
        position: Int,
    ) = when (holder) {
        is FeatureHeaderViewHolder -> holder.bind(permission)
        is FeatureItemViewHolder -> {
            // Skips the header row, so position 3 reads features[2].
            val index = position - 1
            val feature = features[index]
            // The switch is on only for a stored Granted; a missing key or any other Status shows
            // it off.
            holder.bind(feature, featureStatusMap[feature.key] == Status.Granted, object : OnItemClickListener {
                override fun onItemClick(
                    desc: PermissionDesc,
                    authorize: Boolean,
                ) {
                    listener.onItemClick(desc, authorize)
                    val status = if (authorize) Status.Granted else Status.Limited
                    featureStatusMap[feature.key] = status
                }
            }, index + 1 == features.size)
        }
        else -> {}
    }

    /**
     * One extra row for the header, so an empty feature list still shows the header.
     */
    override fun getItemCount() = features.size + 1

    override fun getItemViewType(position: Int) = if (0 == position) 0 else 1

    internal interface OnItemClickListener {
        fun onItemClick(
            desc: PermissionDesc,
            authorize: Boolean,
        )
    }
}
