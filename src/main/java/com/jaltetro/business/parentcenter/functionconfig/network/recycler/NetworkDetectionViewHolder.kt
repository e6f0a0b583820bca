/*
 * Holds one inflated network detection row and fills its view from a DetectionBean, passing empty
 * strings where the bean's name or message is null.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.recycler

import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.business.parentcenter.databinding.ItemNetworkDetectionBinding
import com.jaltetro.business.parentcenter.functionconfig.network.detection.DetectionBean

class NetworkDetectionViewHolder(private val binding: ItemNetworkDetectionBinding): RecyclerView.ViewHolder(binding.root) {

    fun onBindData(item: DetectionBean) {
        binding.vNetworkDetection.setFunctionConfig(item.name.orEmpty(), item.message.orEmpty())
    }
}
