/*
 * A bare RecyclerView holder with no binding logic, for rows whose views show no data.
 */
package com.jaltetro.business.picbook.shelf.recycler

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
