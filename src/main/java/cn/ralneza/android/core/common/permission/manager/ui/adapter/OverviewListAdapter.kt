/*
 * Lists the permissions returned by JoJoPermission.authorized(), one row each, and passes a tapped
 * permission to the supplied listener. When that list is empty, the adapter shows a single
 * placeholder row of view type 0 instead, which binds nothing.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.R

internal class OverviewListAdapter(
    private val listener: OnItemClickListener,
) : RecyclerView.Adapter<OverviewBaseViewHolder>() {
    /**
     * Loaded once on first access and kept for the adapter's lifetime, so later changes in
     * authorization are not picked up by this instance.
     */
    private val permissions: List<Permission> by lazy {
        JoJoPermission.authorized()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OverviewBaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                if (0 == viewType) R.layout.list_item_empty else R.layout.list_item_overview,
                parent,
                false,
            )

        return if (0 == viewType) {
            OverviewEmptyViewHolder(view)
        } else {
            OverviewItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: OverviewBaseViewHolder,
        position: Int,
    ) = when (holder) {
        is OverviewItemViewHolder -> {
            holder.bind(permissions[position], listener)
        }

        else -> {}
    }

    /**
     * Never below one: 0 permissions give 1 placeholder row, and 4 give 4 rows.
     */
    override fun getItemCount() = permissions.size.coerceAtLeast(1)

    override fun getItemViewType(position: Int) = if (permissions.isNotEmpty()) 1 else 0

    internal interface OnItemClickListener {
        fun onItemClick(permission: Permission)
    }
}
