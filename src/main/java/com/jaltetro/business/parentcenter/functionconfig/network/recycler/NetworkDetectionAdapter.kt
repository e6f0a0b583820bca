/*
 * Shows network detection results in a RecyclerView. putData fills a private list, getItemCount
 * reports its size, and each bound position hands its DetectionBean to a
 * NetworkDetectionViewHolder built from an inflated item binding.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.business.parentcenter.databinding.ItemNetworkDetectionBinding
import com.jaltetro.business.parentcenter.functionconfig.network.detection.DetectionBean

class NetworkDetectionAdapter: RecyclerView.Adapter<NetworkDetectionViewHolder>() {

    private val mData = mutableListOf<DetectionBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetworkDetectionViewHolder {
        val binding = ItemNetworkDetectionBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return NetworkDetectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NetworkDetectionViewHolder, position: Int) {
        holder.onBindData(mData[position])
    }

    override fun getItemCount(): Int = mData.size

    /**
     * By default the list is cleared first, so a call replaces the rows; passing false appends
     * instead. notifyDataSetChanged then rebinds every visible row.
     */
    fun putData(data: List<DetectionBean>, isClearData: Boolean = true) {
        if (isClearData) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

}
