/*
 * Placeholder row holder used when the overview has no permissions; it binds nothing.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.View

internal class OverviewEmptyViewHolder(view: View) : OverviewBaseViewHolder(view)
