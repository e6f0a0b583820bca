/*
 * Common row holder type for the overview list's empty and item rows.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class OverviewBaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
