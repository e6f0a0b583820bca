/*
 * Common row holder type for the feature list's header and item rows.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseFeatureItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
