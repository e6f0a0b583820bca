/*
 * Quick adapter that binds each DetectionBean to an item_network_detection row; the base adapter
 * manages the header view.
 */
package com.jaltetro.biz.common.detection

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.biz.common.R

class NetworkDetectionAdapter :
    BaseQuickAdapter<DetectionBean, BaseViewHolder>(R.layout.item_network_detection) {

    /**
     * Only name and message are shown; ipAddress and type are not bound.
     */
    override fun convert(holder: BaseViewHolder, item: DetectionBean) {
        holder.setText(R.id.tv_title, item.name)
        holder.setText(R.id.tv_desc, item.message)
    }
}
